/*
 * Shows an AppLovin MAX MREC banner inside a container the caller supplies and keeps it loaded and
 * refreshing. showInContainer records the entrance, close listener and container, empties the
 * container and posts attachAndLoad. attachAndLoad moves the ad view into the container, requests
 * a load and turns on auto-refresh, and detach undoes the view and refresh part. requestAd uses
 * the loading flag to block overlapping loads, and the listener clears that flag on success or
 * failure, retrying failures with a doubling delay. Revenue is reported through a separate revenue
 * listener.
 */
package ads.applovin.wrapper

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import app.ads.mediation.AdSdkManager
import app.ads.tracking.AdEventTracker
import app.firebase.AdRevenueReporter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class MrecAd(
    activity: Activity,
    adUnitId: String,
) {

    /**
     * Filled on each load and reused by display, error, click and close events.
     */
    private var adNetworkName: String? = null
    private var thirdPartyPlacementId: String? = null
    /**
     * Held weakly so the wrapper does not keep the container alive; detach only touches it if it
     * has not been collected.
     */
    private var container: WeakReference<ViewGroup>? = null
    /**
     * One MAX view is reused for every container; attachAndLoad moves it between parents.
     */
    private val adView = MaxAdView(adUnitId, MaxAdFormat.MREC, activity)
    private var closeListener: AdCloseListener? = null
    private var entrance = AdEventTracker.mrecsEntrance
    private var loading = false
    /**
     * Consecutive failures; reset on a successful load or on a requestAd call without withRetry.
     */
    private var retryCount: Double = 0.0

    init {
        // Attach callbacks
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                LogUtil.e("applovin_mrecs", "onAdLoaded size = ${maxAd.size}")
                adNetworkName = AdSdkManager.normalizeNetworkName(maxAd.networkName)
                thirdPartyPlacementId = AdSdkManager.getThirdPartyPlacementId(maxAd)
                AdEventTracker.trackLoaded(
                    this@MrecAd.entrance,
                    "mobpub_media_mrecs",
                    adNetworkName,
                    thirdPartyPlacementId
                )
                LogUtil.d("applovin_mrecs", "onAdLoaded: adNetwork:${adNetworkName}; thirdPartyAdPlacementId:$thirdPartyPlacementId;")

                retryCount = 0.0
                loading = false
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtil.e("applovin_mrecs", "onAdDisplayed")
                AdEventTracker.trackShow(
                    this@MrecAd.entrance,
                    "mobpub_media_mrecs",
                    adNetworkName,
                    thirdPartyPlacementId,
                    maxAd.revenue
                )
            }

            override fun onAdDisplayFailed(
                ad: MaxAd,
                error: MaxError
            ) {
                LogUtil.e(
                    "applovin_mrecs",
                    "onAdDisplayFailed:errorCode:$error \n $ad"
                )
                AdEventTracker.trackError(
                    this@MrecAd.entrance,
                    "mobpub_media_mrecs",
                    adNetworkName,
                    thirdPartyPlacementId
                )
                // A display failure reports false to the caller and loads a new ad right away,
                // skipping back-off.
                closeListener?.adClose(false)
                requestAd()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtil.e("applovin_mrecs", "onAdClicked")
                AdEventTracker.trackClick(
                    this@MrecAd.entrance,
                    "mobpub_media_mrecs",
                    adNetworkName,
                    thirdPartyPlacementId
                )
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtil.e("applovin_mrecs", "onAdHidden:")
                AdEventTracker.trackClose(
                    this@MrecAd.entrance,
                    "mobpub_media_mrecs",
                    adNetworkName,
                    thirdPartyPlacementId
                )
                // Reports true to the listener; unlike a display failure, no new load is started
                // here.
                closeListener?.adClose(true)
            }

            override fun onAdLoadFailed(
                adUnitId: String,
                maxError: MaxError
            ) {
                LogUtil.e("applovin_mrecs", "onAdLoadFailed:errorCode:$maxError")
                AdEventTracker.trackFailed(
                    this@MrecAd.entrance,
                    "mobpub_media_mrecs",
                    maxError.code.toString()
                )
                // Worked delays: first failure 2^1 = 2 s, third 8 s, sixth and later capped at 2^6
                // = 64 s.
                retryCount++
                loading = false
                //按 2 的幂次延迟重试
                val retryDelay: Long = TimeUnit.SECONDS.toMillis(
                    2.0.pow(min(6.0, retryCount)).toLong()
                )
                TaskManager.execTaskOnUIThreadDelay(
                    { requestAd(withRetry = true) },
                    retryDelay
                )
            }

            override fun onAdExpanded(ad: MaxAd?) {}
            override fun onAdCollapsed(ad: MaxAd?) {}
        })

        // Revenue is reported from MAX's revenue-paid callback rather than from onAdDisplayed.
        adView.setRevenueListener {
            reportRevenue(it)
        }
    }

    private fun reportRevenue(ad: MaxAd?) {
        LogUtil.e("applovin_mrecs", "onAdRevenuePaid:")
        // The ad is asserted non-null, so a null from the callback throws here; the same ad feeds
        // both reporter calls.
        AdRevenueReporter.trackRevenue(ad!!.revenue,true)
        AdRevenueReporter.trackAdRevenue(ad)
    }

    /**
     * Walks the hierarchy depth-first and logs only leaf views with their current width and
     * height; groups themselves are not logged.
     */
    private fun printViewTree(view: View) {
        if (view is ViewGroup) {
            view.children.forEach { printViewTree(it) }
        } else {
            LogUtil.e("applovin_mrecs", "printView view = $view, ${view.width} * ${view.height}")
        }
    }

    private fun attachAndLoad(viewGroup: ViewGroup, entrance: String) {
        // Full width, with height taken from the ad content.
        adView.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Android throws if adView already has a parent, so it is removed from any earlier
        // container (or from this one, after a quick second call) first.
        (adView.parent as? ViewGroup)?.removeView(adView)
        viewGroup.addView(adView)
        // The load is requested only after the view is attached, and the loading guard in
        // requestAd can skip it if a load is already running.
        requestAd(entrance)
        adView.startAutoRefresh()
    }

    fun detach() {
        // Removes every child of the container, not only the ad view, and does nothing if the
        // container was collected.
        container?.get()?.removeAllViews()
        adView.stopAutoRefresh()
    }

    /**
     * Returns false when a load is already running, and true once loadAd has been called.
     */
    fun requestAd(
        entrance: String = this.entrance,
        withRetry: Boolean = false
    ): Boolean {
        if (loading) {
            LogUtil.e("applovin_mrecs", "adLoading no request")
            return false
        }
        if (!withRetry) retryCount = 0.0
        loading = true
        LogUtil.i("applovin_mrecs", "loadAd")
        this.entrance = entrance
        // The install-day count is set as the placement before each load, so every request carries
        // the current value.
        adView.setPlacement(StatAppUtil.getInstallDays().toString())
        AdEventTracker.trackRequest(this.entrance, "mobpub_media_mrecs", null)
        adView.loadAd()
        return true
    }

    fun showInContainer(
        entrance: String,
        viewGroup: ViewGroup,
        closeListener: AdCloseListener
    ) {
        // While a load runs the call is ignored entirely: the new container, listener and entrance
        // are not recorded.
        if (loading) {
            LogUtil.e("applovin_mrecs", "adLoading no request")
            return
        }
        this.entrance = entrance
        this.closeListener = closeListener
        this.container = WeakReference(viewGroup)
        // The container is emptied now, and the ad view is added later by the posted runnable.
        viewGroup.removeAllViews()
        // post queues attachAndLoad on the view's message queue, so it runs after this call
        // returns rather than inside it.
        viewGroup.post {
            attachAndLoad(viewGroup, entrance)
        }
    }

}
