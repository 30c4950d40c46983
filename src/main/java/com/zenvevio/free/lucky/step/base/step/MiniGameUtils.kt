/*
 * Only injectJsBridge acts: it adds a JsBridge to a non-null WebView under the name "xiaobu". The
 * other hooks take their arguments and return without doing anything.
 */
package com.zenvevio.free.lucky.step.base.step

import android.webkit.WebView
import com.zenvevio.free.lucky.step.common.webview.js.JsBridge

/**
 * Hooks for the scripts pushed into the game pages. The scripts belong to the game platforms and
 * are not in the project, so there is none to choose, run or auto-enter with; only the bridge is
 * added.
 */
object MiniGameUtils {
    fun updateScript(isSnailHome: Boolean) {
    }

    fun injectJsBridge(webView: WebView?) {
        webView?.addJavascriptInterface(JsBridge(), "xiaobu")
    }

    fun loadGameScript(webView: WebView?) {
    }

    fun startAutoEnter(webView: WebView?) {
    }
}
