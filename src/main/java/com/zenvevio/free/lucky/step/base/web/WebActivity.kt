/*
 * The concrete web screen, started through launch or start with a URL type, a URL and an optional
 * title as extras. initView finds the views and injects the mini-game JS bridge. initData then
 * reads the extras, loads the URL if it is not blank, and for types 2 and 3 bumps a daily task
 * counter when the network is available. The game script is loaded again on every progress
 * callback and once more 500 ms after each page finishes.
 */
package com.zenvevio.free.lucky.step.base.web

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.step.MiniGameUtils
import app.minigame2.AppState
import app.rensarex.DailyTaskHelper
import app.databinding.ActivityWebBinding

class WebActivity : BaseWebActivity<ActivityWebBinding>() {

    /**
     * launch and start behave the same; start only forwards its arguments to launch.
     */
    companion object LAUNCHER {
        const val URL_TYPE_0 = 0
        const val URL_TYPE_1 = 1
        const val URL_TYPE_2 = 2
        const val URL_TYPE_3 = 3
        const val URL_TYPE_4 = 4
        const val URL_TYPE_5 = 5

        private const val KEY_URL_TYPE = "key_url_type"
        private const val KEY_URL = "key_url"
        private const val KEY_TITLE = "key_title"

        /**
         * A null title is allowed, and initData then falls back to R.string.mini_game.
         */
        fun launch(context: Context, urlType: Int, url: String, title: String? = null) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(KEY_URL_TYPE, urlType)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            context.startActivity(intent)
        }

        fun start(context: Context, urlType: Int, url: String, title: String?) = launch(context, urlType, url, title)
    }

    /**
     * URL_TYPE_5 is used when the launching intent carries no type.
     */
    private var urlType = URL_TYPE_5
    private var url: String? = null
    private var title: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        titleView = findViewById(R.id.tv_title)
        val layoutTop = findViewById<FrameLayout>(R.id.layout_top)!!
        webView = findViewById(R.id.webView)

        // The cast assumes the parent is a LinearLayout. The params are set back on the view so
        // the zero top margin takes effect.
        val layoutParams = layoutTop.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = 0
        layoutTop.layoutParams = layoutParams

        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(::onBackClicked)

        // The bridge is injected here, before initData loads any URL.
        MiniGameUtils.injectJsBridge(webView)
    }

    private fun refreshMiniGame(activity: WebActivity) {
        MiniGameUtils.loadGameScript(activity.webView)
    }

    override fun initData() {
        urlType = intent?.getIntExtra(KEY_URL_TYPE, URL_TYPE_5) ?: URL_TYPE_5
        url = intent?.getStringExtra(KEY_URL)
        title = intent?.getStringExtra(KEY_TITLE) ?: getString(R.string.mini_game)

        titleView?.text = title

        LogUtil.i("WebActivity", "initGifAd: ----------- url = " + url)

        // A null or blank URL loads nothing, so the indicator is never shown.
        if (!url.isNullOrBlank()) {
            loadPageUrl(url!!)
        }

        // The network is checked once, when the screen opens. The counter is bumped whether or not
        // the page then loads.
        if (AppUtils.isNetworkOK()) {
            if (urlType == URL_TYPE_2) {
                DailyTaskHelper.increaseAppLuckCount()
            } else if (urlType == URL_TYPE_3) {
                DailyTaskHelper.increasePlayGamesCount()
            }
        }
    }

    override fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            /**
             * Replaces the base client. It keeps handleProgress and also calls loadGameScript on
             * every progress callback, so the script loads several times per page.
             */
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                handleProgress(view, newProgress)

                MiniGameUtils.loadGameScript(webView)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                LogUtil.i("BaseWebActivity", "onReceivedTitle: ------title " + title)
            }
        }
    }

    override fun onPageLoaded(view: WebView?, url: String?) {
        super.onPageLoaded(view, url)

        // Runs on the UI thread 500 ms after each finished page, loading the game script once
        // more.
        TaskManager.execTaskOnUIThreadDelay({ refreshMiniGame(this) }, 500L)
    }

    override fun getTopView(): View? {
        return binding.topBar
    }

    /**
     * The back icon finishes the activity directly, skipping the web-history step that
     * onBackPressed performs.
     */
    private fun onBackClicked(v: View) {
        if (AppState.isFastClick()) {
            return
        }

        dismissLoading()
        finish()
    }
}
