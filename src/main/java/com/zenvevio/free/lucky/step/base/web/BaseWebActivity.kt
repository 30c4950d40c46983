/*
 * A base activity for WebView screens. A subclass assigns webView and then calls loadPageUrl,
 * which sets up the WebView settings, installs the chrome and view clients and the JsBridge, loads
 * the URL and shows the progress indicator. Load progress then flows through handleProgress to the
 * WebIndicator, which is looked up lazily. Links that do not start with "http" are sent to
 * MarketLauncher instead of being loaded. Back navigates the web history first, and onDestroy
 * passes webView to WebViewUtils.release.
 */
package com.zenvevio.free.lucky.step.base.web

import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.ss.baselib.base.util.LogUtil
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.activity.BaseBarActivity
import com.zenvevio.free.lucky.step.base.widget.indicator.WebIndicator
import app.minigame2.AppState
import com.zenvevio.free.lucky.step.common.util.MarketLauncher
import com.zenvevio.free.lucky.step.common.webview.WebViewUtils
import com.zenvevio.free.lucky.step.common.webview.js.JsBridge

abstract class BaseWebActivity<Binding : ViewDataBinding> : BaseBarActivity<Binding>() {

    /**
     * Must be set by the subclass before loadPageUrl runs and before onDestroy, because both
     * dereference it with !!.
     */
    var webView: WebView? = null
    var titleView: TextView? = null

    private var indicator: WebIndicator? = null
    /**
     * The last progress value that was handled. It starts at -1 so the first callback is
     * processed, even one reporting 0.
     */
    private var progress = -1

    /**
     * Returns the current field without a lookup, so it can be null before getIndicator or
     * setIndicator has run.
     */
    fun peekIndicator(): WebIndicator? {
        return indicator
    }

    /**
     * Finds R.id.web_indicator on first use. If no such view exists, the field stays null and the
     * lookup is repeated on every call.
     */
    fun getIndicator(): WebIndicator? {
        if (indicator == null) {
            indicator = findViewById(R.id.web_indicator)
        }
        return indicator
    }

    /**
     * Replaces the looked-up indicator; passing null makes the next getIndicator search the layout
     * again.
     */
    fun setIndicator(indicator: WebIndicator?) {
        this.indicator = indicator
    }

    private fun loadUrlWithSettings(webView: WebView, url: String) {
        val settings = webView.settings

        settings.useWideViewPort = true                                 // 适配 html 的 viewport 标签
        settings.javaScriptEnabled = true                         // 启用 JS
        settings.domStorageEnabled = true                       // 开启 DOM storage 功能
        settings.allowFileAccess = true                              // 允许 webView 访问文件
        // Cached content is used whenever it is available, even if it is stale, and the network is
        // used otherwise.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.allowContentAccess = true                        // 允许通过 content provider 访问数据
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false    // 允许自动播放音频/视频
        settings.loadWithOverviewMode = true // 保持 web 内容的宽高比
        webView.isDrawingCacheEnabled = true                    // 开启缓存模式

        webView.webChromeClient = createChromeClient()
        webView.webViewClient = createWebViewClient(webView)

        // js 桥接类 JsBridge
        webView.addJavascriptInterface(JsBridge(), "xiaobu")

        webView.loadUrl(url)

        // The indicator is shown as soon as loading starts; later progress callbacks reset, update
        // or hide it.
        showIndicator()
    }

    open fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                handleProgress(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                LogUtil.i("BaseWebActivity", "onReceivedTitle: ------title " + title)
            }
        }
    }

    /**
     * The webView parameter is captured so openMarketUrl acts on this activity's view rather than
     * the one passed to the callback.
     */
    open fun createWebViewClient(webView: WebView): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                onPageLoaded(view, url)

                LogUtil.i("BaseWebActivity", "onPageFinished: ------url " + url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                LogUtil.i("BaseWebActivity", "shouldOverrideUrlLoading: ------url 00= " + request?.url)
                val url = request?.url.toString()
                if (!url.startsWith("http")) {
                    openMarketUrl(url, webView)
                    return true
                } else {
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
    }

    open fun onPageLoaded(view: WebView?, url: String?) {
    }

    fun hideIndicator() {
        getIndicator()?.hide()
    }

    /**
     * Repeated values are skipped. Otherwise: 0 resets the indicator, 1 to 10 shows it, 11 to 94
     * sets the progress, and 95 or more sets the progress and then hides it. For example, 50 gives
     * setProgress(50), and 100 gives setProgress(100) followed by hide.
     */
    open fun handleProgress(view: WebView?, newProgress: Int) {
        if (newProgress == this.progress) {
            return
        }
        this.progress = newProgress
        if (newProgress == 0) {
            resetIndicator()
        } else if (newProgress > 0 && newProgress <= 10) {
            showIndicator()
        } else if (newProgress > 10 && newProgress < 95) {
            updateIndicatorProgress(newProgress)
        } else { // 加载完毕
            updateIndicatorProgress(newProgress)
            hideIndicator()
        }
    }

    fun resetIndicator() {
        getIndicator()?.reset()
    }

    fun updateIndicatorProgress(progress: Int) {
        getIndicator()?.setProgress(progress)
    }

    fun showIndicator() {
        getIndicator()?.show()
    }


    fun loadPageUrl(url: String) {
        loadUrlWithSettings(webView!!, url)
    }


    fun openMarketUrl(url: String, webView: WebView) {
        try {
            if (url.startsWith("market://details?")) {
                MarketLauncher.openDetails(this@BaseWebActivity, url)
            } else {
                MarketLauncher.openWithWebView(this@BaseWebActivity, url, webView)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            LogUtil.i("BaseWebActivity", "startMarketUrl: ---- url = " + url)
        }
    }

    override fun onBackPressed() {
        // A press rejected by isFastClick does nothing at all, neither going back in the web
        // history nor closing.
        if (AppState.isFastClick()) {
            return
        }

        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The WebView is released after the superclass has finished its own teardown.
        WebViewUtils.release(webView!!)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


}
