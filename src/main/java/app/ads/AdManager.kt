/*
 * One click counter and one pause flag are shared by every caller. Back and click interstitials
 * are skipped while paused, but show() clears the pause and always asks UnityTool for an ad.
 */
package app.ads

import com.ss.baselib.base.unity.UnityTool

/**
 * The app's own ad facade over UnityTool: interstitials on the way back and every few counted
 * clicks, and a pause while the app or a dialog is in front of the ads.
 */
object AdManager {
    private const val CLICKS_PER_AD = 3
    private var clicks = 0
    private var paused = false

    fun getInstance(): AdManager = this

    fun init() {
        clicks = 0
        paused = false
    }

    fun release() {
        clicks = 0
        UnityTool.hideBannerAds()
    }

    fun show() {
        paused = false
        UnityTool.showFullVideoAD(false, "ad_manager", null)
    }

    fun showBackAd() {
        if (!paused) UnityTool.showFullVideoAD(false, "back", null)
    }

    fun recordClick() {
        // Clicks 3, 6 and 9 each ask for an ad. A click while paused still counts, so if click 3
        // is paused, the next ad waits until click 6.
        if (++clicks % CLICKS_PER_AD == 0 && !paused) UnityTool.showFullVideoAD(false, "click", null)
    }

    fun pauseAds() {
        paused = true
    }

    fun resumeAds() {
        paused = false
    }
}
