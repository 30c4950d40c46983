/*
 * Wraps one AppLovin MAX interstitial so callers only check readiness, call show and get a close
 * callback, while loading runs on its own. The constructor registers the listener and starts the
 * first load. Every later load goes through requestAd, whose loading flag keeps one request in
 * flight. A load failure schedules a retry with a doubling delay, while a hidden ad or a failed
 * display starts a fresh load at once. Every tracking event is tagged with the entrance from the
 * last show or request call.
 */
package ads.applovin.wrapper

import android.app.Activity
import app.ads.mediation.AdSdkManager
import app.ads.tracking.AdEventTracker
import app.firebase.AdRevenueReporter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

open class InterstitialAd2(activity: Activity, adUnitId: String) {

    /**
     * Revenue of the currently loaded ad as reported by MAX; cleared to 0.0 whenever a new load
     * starts.
     */
    var revenue = 0.0
    var adNetworkName: String? = null

    private val interstitialAd = MaxInterstitialAd(adUnitId, activity)
    /**
     * True from requestAd until onAdLoaded or onAdLoadFailed clears it; while true, further
     * requestAd calls return at once.
     */
    private var loading = false
    /**
     * Consecutive failed loads, kept as Double so it feeds min and pow directly; cleared on a
     * successful load or a non-retry request.
     */
    private var retryCount = 0.0
    private var entrance = AdEventTracker.interEntrance
    var adUnitId: String? = adUnitId
    /**
     * Set by show; receives true when the ad is hidden, false when display or loading fails.
     */
    private var closeListener: AdCloseListener? = null
    private var showing = false
    private var thirdPartyPlacementId: String? = null

    val isShowing: Boolean
        get() = showing

    /**
     * Reading this has a side effect: when no ad is ready it starts a load, subject to the loading
     * guard.
     */
    val isReady: Boolean
        get() = interstitialAd.isReady.also {
            if (!it) requestAd()
        }

    init {
        // Attach callbacks
        interstitialAd.setListener(object : MaxAdListener {
            // Network of the last loaded ad, kept in the listener so display, error, close and
            // click events report the network that loaded.
            private var networkName: String? = null
            override fun onAdLoaded(maxAd: MaxAd) {
                LogUtil.e("applovin_inter", "onAdLoaded")
                this.networkName = AdSdkManager.normalizeNetworkName(maxAd.networkName)
                adNetworkName = this.networkName
                thirdPartyPlacementId = AdSdkManager.getThirdPartyPlacementId(maxAd)
                AdEventTracker.trackLoaded(
                    this@InterstitialAd2.entrance,
                    "mobpub_media_screen",
                    this.networkName,
                    thirdPartyPlacementId
                )
                LogUtil.d("applovin_inter", "onAdLoaded: adNetwork:${this.networkName}; thirdPartyAdPlacementId:$thirdPartyPlacementId;")

                revenue = maxAd.revenue
                retryCount = 0.0
                loading = false
            }

            override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                LogUtil.e("applovin_inter", "onAdLoadFailed:errorCode:$maxError")
                AdEventTracker.trackFailed(
                    this@InterstitialAd2.entrance,
                    "mobpub_media_screen",
                    maxError.code.toString()
                )
                closeListener?.adClose(false)
                showing = false
                //loadFailed
                retryCount++
                loading = false
                // Delay is 2^min(6, retryCount) seconds: first failure 2 s, second 4 s, sixth and
                // later capped at 64 s.
                val retryDelay: Long =
                    TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryCount)).toLong())
                TaskManager.execTaskOnUIThreadDelay(
                    { requestAd(withRetry = true) },
                    retryDelay
                )
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                showing = true
                LogUtil.e("applovin_inter", "onAdDisplayed")
                AdEventTracker.trackShow(
                    this@InterstitialAd2.entrance,
                    "mobpub_media_screen",
                    this.networkName,
                    thirdPartyPlacementId,
                    maxAd.revenue
                )

                AdRevenueReporter.trackRevenue(maxAd.revenue,true)
                AdRevenueReporter.trackAdRevenue(maxAd)
            }

            override fun onAdDisplayFailed(
                maxAd: MaxAd,
                maxError: MaxError
            ) {
                loading = false
                LogUtil.e(
                    "applovin_inter",
                    "onAdDisplayFailed:errorCode:$maxError \n $maxAd"
                )
                AdEventTracker.trackError(
                    this@InterstitialAd2.entrance,
                    "mobpub_media_screen",
                    this.networkName,
                    thirdPartyPlacementId
                )
                closeListener?.adClose(false)
                closeListener = null
                showing = false
                // A failed display loads a replacement immediately, without the back-off used for
                // load failures.
                requestAd()
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtil.e("applovin_inter", "onInterstitialVideoAdClosed:")
                AdEventTracker.trackClose(this@InterstitialAd2.entrance, "mobpub_media_screen", this.networkName, thirdPartyPlacementId)
                closeListener?.adClose(true)
                closeListener = null
                showing = false
                // After the user closes the ad a replacement is loaded at once, so the next show
                // can find it ready.
                requestAd()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtil.e("applovin_inter", "onInterstitialVideoAdPlayClicked")
                //adClicked
                AdEventTracker.trackClick(
                    this@InterstitialAd2.entrance,
                    "mobpub_media_screen",
                    this.networkName,
                    thirdPartyPlacementId
                )
            }
        })

        requestAd()
    }

    fun requestAd(entrance: String = this.entrance, withRetry: Boolean = false) {
        if (loading) {
            LogUtil.e("applovin_inter", "adLoading no request")
            return
        }
        // Only the retry path keeps the count, so a fresh request restarts back-off at 2 s.
        if (!withRetry) retryCount = 0.0
        // Cleared so they never describe the previous ad while the new one loads.
        adNetworkName = null
        loading = true
        revenue = 0.0
        //loadStart
        LogUtil.e("applovin_inter", "loadAd")
        this.entrance = entrance
        AdEventTracker.trackRequest(entrance, "mobpub_media_screen", null)
        interstitialAd.loadAd()
    }

    fun destroyAd(
        entrance: String = this.entrance,
        withRetry: Boolean = false
    ) {
        interstitialAd.destroy()
        revenue = 0.0
        LogUtil.e("applovin_inter", "loadAdByDestory")
    }

    /**
     * Returns whether showAd was called; the listener is stored even on false, so a later load
     * failure still calls it with false.
     */
    fun show(entrance: String, closeListener: AdCloseListener?): Boolean {
        this.entrance = entrance
        this.closeListener = closeListener
        return if (isReady) {
            interstitialAd.showAd(StatAppUtil.getInstallDays().toString())
            true
        } else {
            // isReady already started a load if none was running, so this call normally stops at
            // the loading guard.
            requestAd(entrance)
            false
        }
    }

}
