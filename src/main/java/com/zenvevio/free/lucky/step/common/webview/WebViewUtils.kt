/*
 * Tears down a WebView: stops loading, detaches it from its parent, drops its children and then
 * destroys it.
 */
package com.zenvevio.free.lucky.step.common.webview

import android.view.ViewGroup
import android.webkit.WebView

object WebViewUtils {
    /** Stops the page, takes the view out of its parent and frees it. */
    @JvmStatic
    fun release(webView: WebView) {
        webView.stopLoading()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }
}
