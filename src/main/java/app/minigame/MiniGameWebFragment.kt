/*
 * Shows one mini-game page in a WebView and decides where each followed link opens. initView takes
 * the url type, home page and second-page prefix from the arguments and replaces missing or
 * non-http values with the mini-game defaults. initData then loads the home page and injects the
 * JS bridge. Links under the prefix go to WebActivity, other http(s) links outside the home page
 * go to an external app, and the rest stay in the WebView. loadPages swaps both links at runtime
 * and reloads, and a network status event reloads the home page.
 */
package app.minigame

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zenvevio.free.lucky.step.R
import com.safedk.android.utils.Logger
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.zenvevio.free.lucky.step.base.step.MiniGameUtils
import com.zenvevio.free.lucky.step.base.web.WebActivity
import com.ss.baselib.base.stat.Analytics
import app.ads.event.NetworkStatusEvent
import app.base.BindingFragment
import app.databinding.WebFragmentBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 迷你游戏 WebView 容器 Fragment
 * 负责加载游戏首页、处理页面导航逻辑（内部跳转 / 外部跳转）
 *
 *
 * 创建方式：使用 URL_TYPE_KEY / HOME_PAGE_KEY / SECOND_PAGE_PREFIX_KEY 三个 Bundle 参数
 */
class MiniGameWebFragment : BindingFragment<WebFragmentBinding>() {
    /**
     * Holds 0 or 3 as set by MiniGameTabsFragment, and is used only to pick the WebActivity type
     * for second pages.
     */
    private var urlType = 0

    /** 游戏首页链接，参数缺失或非 http 链接时 fallback 到默认地址 */
    private var homePage = ""

    /** 二级页面前缀，匹配的链接在 WebActivity 中打开 */
    private var secondPagePrefix = ""

    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        // getInt gives 0 when the key is absent.
        urlType = arguments?.getInt(URL_TYPE_KEY) ?: 0
        homePage = arguments?.getString(HOME_PAGE_KEY) ?: MiniGameConfig.MINIGAME_HOME_URL
        if (!homePage.startsWith("http")) {
            homePage = MiniGameConfig.MINIGAME_HOME_URL
        }
        secondPagePrefix =
            (arguments?.getString(SECOND_PAGE_PREFIX_KEY) ?: MiniGameConfig.MINIGAME_HOME_URL_SLASH)
        if (!secondPagePrefix.startsWith("http")) {
            secondPagePrefix = MiniGameConfig.MINIGAME_HOME_URL_SLASH
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onNetNormalEvent(event: NetworkStatusEvent?) {
        // Any network status event reloads the current home page once the view is ready, setting
        // the WebView reference first if it isn't set.
        if (isReady) {
            if (getWebView() == null) {
                setWebView(requireView().findViewById<WebView>(R.id.webView))
            }
            loadPageUrl(homePage)
        }
    }

    override fun initData() {
        setWebView(requireView().findViewById<WebView?>(R.id.webView))
        loadPageUrl(homePage)
        MiniGameUtils.injectJsBridge(getWebView())
    }

    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // setLoadingState gets false at every page start and true only on an error while
                // the network is down, so an error with a working connection leaves it unchanged.
                setLoadingState(false)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (!AppUtils.isNetworkAvailable()) {
                    setLoadingState(true)
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                LogUtil.i("BaseWebActivity", "---- " +" shouldOverrideUrlLoading"+
                        "---- url = " + request?.getUrl()
                )
                // A null request gives the string "null", which fails the scheme test and falls
                // through to the default handling.
                val url = request?.getUrl().toString()
                // 判断req的是http或https协议时, 作出如下操作
                if (!url.isBlank() && (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX))) {
                    // The prefix is checked before the home page and both checks ignore case, so a
                    // URL matching both goes to WebActivity. With the Box defaults the prefix is
                    // the home URL plus "/", so any path below home opens in WebActivity and only
                    // the bare home URL stays here.
                    if (url.startsWith(secondPagePrefix, ignoreCase = true)) {
                        // 根据 urlType 确定二级页面的类型：urlType 为 0/1 时传 1，其余传 4
                        val newUrlType = if (urlType == 0 || urlType == 1) 1 else 4
                        WebActivity.LAUNCHER.launch(getHostActivity(), newUrlType, url)
                        Analytics.logEvent("click_minigame_page")
                        return true
                    } else if (!url.startsWith(homePage, ignoreCase = true)) {
                        openExternalUrl(url)
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun createWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                handleProgress(view, newProgress)
                // This runs on every progress update, so the game script is loaded several times
                // per page load.
                MiniGameUtils.loadGameScript(getWebView())
            }
        }
    }

    // ==================== 游戏操作 ====================
    /**
     * 启动自动进入功能
     */
    fun startAutoEnter() {
        MiniGameUtils.startAutoEnter(getWebView())
    }

    /**
     * 打开外部链接
     * 忽略外部链接启动时的异常
     */
    fun openExternalUrl(url: String) {
        try {
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            // Any URL is passed on, and only http and https get the browsable category. A failure,
            // such as no activity able to handle the intent, is printed rather than thrown.
            intent.setData(Uri.parse(url))

            if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
            }

            startActivitySafely(this, intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载页面链接
     *
     * @param homePage 首页 URL
     * @param secondPagePrefix 二级页面前缀（用于判断是否需要跳转 WebActivity）
     */
    fun loadPages(homePage: String, secondPagePrefix: String) {
        // Unlike in initView, these values aren't checked for an http prefix. Links followed after
        // this call are routed by the new values.
        this.homePage = homePage
        this.secondPagePrefix = secondPagePrefix
        loadPageUrl(homePage)
    }

    override fun getPageType(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mini_game_child
    }

    override fun getWebParent(): FrameLayout {
        return mBinding.fragWebParent
    }

    companion object {
        // ==================== 常量 ====================
        const val URL_TYPE_KEY: String = "key_url_type"
        const val HOME_PAGE_KEY: String = "key_home_page"
        const val SECOND_PAGE_PREFIX_KEY: String = "key_second_page_prefix"

        private const val HTTP_PREFIX = "http://"
        private const val HTTPS_PREFIX = "https://"

        @JvmStatic
        fun startActivitySafely(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            // A null intent does nothing.
            if (intent == null) {
                return
            }

            fragment.startActivity(intent)
        }
    }
}
