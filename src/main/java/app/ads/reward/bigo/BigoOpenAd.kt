/*
 * Wraps the Bigo splash-ad SDK as an app-open ad that keeps cycling through load, show, destroy
 * and load again. The constructor builds the request and loader and starts the first load. The
 * load listener stores the returned ad and its bid price, and attaches the interaction listener to
 * it. updateEntrance sets where the ad is shown and who is told on close, then shows the ad if
 * isAdReady. The ad goes into a full-screen RelativeLayout laid over the current activity's
 * content view. When the ad finishes, is skipped or fails to display, that layout and the ad are
 * torn down and a new load starts. The loading and showing flags are shared by every path; loading
 * keeps loads from overlapping. Load and show results go to OpenAdManager and AdEventTracker.
 */
package app.ads.reward.bigo

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ads.reward.bigo.callback.OpenAdCallback
import app.ads.tracking.AdEventTracker
import app.revenue.AdImpressionTracker
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.openad.OpenAdManager
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest

class BigoOpenAd(adUnitId: String) {
    var adUnitId: String? = adUnitId
    /**
     * Held as a Double so it can go straight into pow. Any non-retry loadAd resets it to zero, and
     * each load error adds one.
     */
    private var retryCount: Double = 0.0
    var entrance: String = AdEventTracker.openEntrance
    private var adNetwork: String = "Bigo"
    var request: SplashAdRequest? = null
    var loader: SplashAdLoader? = null
    var splashAd: SplashAd? = null

    /**
     * Set by loadAd and cleared when the loader reports success or error. While it is set, further
     * loadAd calls return without sending a request.
     */
    private var loading: Boolean = false
    private var showing: Boolean = false
    /**
     * Bid price of the loaded ad, treated as an eCPM. It is 0.0 when the ad has no bid or after a
     * reset.
     */
    var revenueEcpm: Double = 0.0
    val isShowing: Boolean
        get() = showing

    var callback: OpenAdCallback? = null
    var bid: AdBid? = null
    var container: ViewGroup? = null
    /**
     * Example: a revenueEcpm of 2.5 gives 0.0025, which is passed to AdImpressionTracker on each
     * impression.
     */
    val revenuePerImpression: Double
        get() = revenueEcpm / 1000
    var interactionListener: SplashAdInteractionListener? = object : SplashAdInteractionListener {
        override fun onAdClicked() {
            LogUtil.d("applovin_bigo_open", "onAdClicked")
            AdEventTracker.trackClick(
                entrance,
                "bigo_open",
                adNetwork,
                null
            )
        }

        // Only clears loading. Removing the ad and starting the next load are left to onAdFinished
        // and onAdSkipped.
        override fun onAdClosed() {
            LogUtil.d("applovin_bigo_open", "onAdClosed")
            loading = false
        }

        override fun onAdError(error: AdError) {
            LogUtil.d(
                "applovin_bigo_open",
                "onAdDiaplayError:" + error.code + " msg:" + error.message
            )
            // Display failed: the ad and its container are removed as in finishAd, and both flags
            // are cleared so the reload below is not blocked by the loading guard.
            showing = false
            loading = false
            destroyAd()
            loadAd()

            getOpenAdManager()?.onAdShowResult("applovin_bigo_open", false)

            AdEventTracker.trackError(entrance, "bigo_open", adNetwork, null)
            if (callback != null) {
                callback!!.onAdClose()
            }
        }

        // Finishing and skipping both go through finishAd. It removes the ad, notifies the
        // callback and starts the next load.
        override fun onAdFinished() {
            LogUtil.d("applovin_bigo_open", "onAdFinished")
            finishAd()
        }

        override fun onAdImpression() {
            LogUtil.d("applovin_bigo_open", "onAdImpression")
            getOpenAdManager()?.onAdShowResult("applovin_bigo_open", true)

            AdEventTracker.trackShow(entrance, "bigo_open", adNetwork, null, null)
            AdEventTracker.trackRevenue(
                entrance,
                "bigo_open",
                adNetwork,
                null,
                revenueEcpm * 1000
            )

            AdImpressionTracker.track(revenuePerImpression)
        }

        override fun onAdOpened() {
            LogUtil.d("applovin_bigo_open", "onAdOpened")
        }

        override fun onAdSkipped() {
            LogUtil.d("applovin_bigo_open", "onAdSkipped")
            finishAd()
        }
    }

    init {
        this.request =
            SplashAdRequest.Builder().withSlotId(adUnitId).withAppName(
                AppUtils.getAppName(BaseLibApp.getAppContext())
            ).build()
        this.loader = SplashAdLoader.Builder().withAdLoadListener(
            object : AdLoadListener<SplashAd> {
                override fun onAdLoaded(ad: SplashAd) {
                    bid = ad.bid
                    // Without a bid the eCPM stays 0.0, and RevenueNotifier then sends nothing for
                    // this ad.
                    revenueEcpm = if (bid != null) bid!!.price else 0.0
                    loading = false
                    LogUtil.d(
                        "applovin_bigo_open", "onAdLoaded: adNetwork:" + adNetwork
                                + " ----isBigoTest = " + isBigoTest
                                + " -- mRevenueEcpm = " + revenueEcpm
                    )

                    this@BigoOpenAd.splashAd = ad
                    if (this@BigoOpenAd.splashAd != null) {
                        // Each load returns a new SplashAd, so the listener has to be attached
                        // again every time.
                        this@BigoOpenAd.splashAd!!.setAdInteractionListener(this@BigoOpenAd.interactionListener)
                    }

                    getOpenAdManager()?.onAdLoadResult("applovin_bigo_open", true)

                    AdEventTracker.trackLoaded(entrance, "bigo_open", adNetwork, null)
                }

                override fun onError(error: AdError) {
                    loading = false
                    LogUtil.e("applovin_bigo_open", "onAdLoadFailed:errorCode:" + error.code)

                    AdEventTracker.trackFailed(entrance, "bigo_open", error.code.toString())

                    getOpenAdManager()?.onAdLoadResult("applovin_bigo_open", false)
                    retryCount = retryCount + 1
                    // Backoff in seconds is 2 to the power of retryCount, capped at 2^5. Example:
                    // the third error in a row gives 2^3 = 8 s.
                    val delayMillis =
                        TimeUnit.SECONDS.toMillis(2.0.pow(min(5.0, retryCount)).toLong())
                    // Retries end after four failures in a row, waiting 2, 4, 8 and 16 seconds.
                    // The fifth error computes 32 s and returns without scheduling; only a later
                    // non-retry loadAd resets the count.
                    if (delayMillis > TimeUnit.SECONDS.toMillis(16)) {
                        return
                    }
                    // The retry passes isRetry true, so retryCount keeps growing instead of being
                    // reset.
                    TaskManager.execTaskOnUIThreadDelay(
                        { loadAd(entrance, true) },
                        delayMillis
                    )
                }
            }
        ).build()
        // Building the object starts the first request right away.
        this.loadAd()
    }

    /**
     * Needs a current activity. showing is set before the ad is shown, so isShowing is already
     * true while it is on screen.
     */
    private fun showAd() {
        showing = true
        val activity: Activity = BaseLibApp.getAndroidActivity()!!
        val contentView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        container = createContainer(activity, contentView)
        if (splashAd != null) splashAd!!.showInAdContainer(container!!)
    }

    /**
     * destroyAd removes the views before the callback runs. Both flags are cleared before
     * destroyAndLoadAd, because a leftover loading flag would make its loadAd return early.
     */
    private fun finishAd() {
        destroyAd()
        if (callback != null) {
            callback!!.onAdClose()
        }
        showing = false
        loading = false

        getOpenAdManager()?.onAdClosed("applovin_bigo_open")

        destroyAndLoadAd(entrance, false)

        AdEventTracker.trackClose(entrance, "bigo_open", adNetwork, null)
    }

    private fun getOpenAdManager(): OpenAdManager? {
        return OpenAdManager.getInstance()
    }

    /**
     * A non-retry call starts a fresh cycle by resetting retryCount and revenueEcpm. This happens
     * before the loading guard, so it occurs even when the call is then ignored.
     */
    fun loadAd(entrance: String = this.entrance, isRetry: Boolean = false) {
        if (!isRetry) {
            retryCount = 0.0
            this.revenueEcpm = 0.0
        }

        if (this.loading) {
            return
        }
        this.bid = null
        this.loading = true
        this.showing = false


        LogUtil.d("applovin_bigo_open", "loadAd")
        AdEventTracker.trackRequest(this.entrance, "bigo_open", adNetwork)
        if (this.loader != null) {
            this.loader!!.loadAd(this.request)
        }
    }

    /**
     * After destroying the ad it calls loadAd with its defaults, so the reload counts as a fresh,
     * non-retry load.
     */
    fun destroyAndLoadAd(entrance: String = this.entrance, isRetry: Boolean = false) {
        if (splashAd != null) splashAd!!.destroy()
        splashAd = null
        revenueEcpm = 0.0
        LogUtil.e("applovin_bigo_open", "loadAdByDestory")
        this.loadAd()
    }

    /**
     * Empties the container and detaches it from the current activity's content view. Used by
     * finishAd and by the display-error path.
     */
    fun destroyAd() {
        if (splashAd != null) splashAd!!.destroy()
        splashAd = null

        if (container != null) container!!.removeAllViews()

        val contentView =
            BaseLibApp.getAndroidActivity()!!.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        if (contentView != null) {
            contentView.removeView(container)
        }
        container = null
    }

    /**
     * The layout fills its parent. It is attached only when a content view is given, and returned
     * either way.
     */
    fun createContainer(context: Context, contentView: ViewGroup?): ViewGroup {
        val adParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val container = RelativeLayout(context)
        container.setLayoutParams(adParams)
        if (contentView != null) contentView.addView(container)
        return container
    }

    /**
     * Entrance and callback are set before the readiness check, so events from this showing and
     * the close callback go to the new caller. If no ad is ready, the check itself starts a load
     * and nothing is shown.
     */
    fun updateEntrance(entrance: String, callback: OpenAdCallback?) {
        this.entrance = entrance
        this.callback = callback
        if (isAdReady) {
            showAd()
        }
    }

    /**
     * Returns true for a loaded ad that has not expired. Otherwise it requests a load and returns
     * false, which does nothing while a load is already running. Reading this property can
     * therefore start a request.
     */
    val isAdReady: Boolean
        get() {
            if (splashAd != null && !splashAd!!.isExpired) {
                return true
            }
            this.loadAd(this.entrance)
            return false
        }

    companion object {
        val isBigoTest: Boolean = false
    }
}
