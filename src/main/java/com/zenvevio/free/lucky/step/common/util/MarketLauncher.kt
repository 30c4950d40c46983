package com.zenvevio.free.lucky.step.common.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

/** Opens the links a web page hands to other apps (store pages, intent:// links). */
object MarketLauncher {
    /** A market://details? link opens in the store. */
    @JvmStatic
    fun openDetails(activity: Activity, url: String) {
        // Throws ActivityNotFoundException when no app handles the link; nothing here catches it.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Any other scheme goes to the app that handles it; when none does, an intent:// link's
     * browser_fallback_url loads in the page instead.
     */
    @JvmStatic
    fun openWithWebView(activity: Activity, url: String, webView: WebView) {
        val intent = if (url.startsWith("intent://")) Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        else Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            intent.getStringExtra("browser_fallback_url")?.let { webView.loadUrl(it) }
        }
    }
}
