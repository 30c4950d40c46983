/*
 * Creates one AppLovin MAX banner for an activity and starts loading it at construction.
 * showBanner attaches it to the bottom of the activity's content view and starts auto-refresh;
 * removeBannerView detaches it and stops refreshing. A failed load schedules a retry with a
 * growing delay, while a load started by a caller resets that backoff. Requests, clicks, closes,
 * errors and load failures go to AdEventTracker under "mobpub_media_banner"; revenue goes there as
 * the show event and also to AdRevenueReporter.
 */
package ads.applovin.wrapper

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.mediation.AdSdkManager
import app.ads.tracking.AdEventTracker
import app.firebase.AdRevenueReporter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class MaxBannerAdTool(activity: Activity, adUnitId: String) {
    private val adView: MaxAdView
    private var isLoading = false
    /**
     * Kept as a Double because it feeds 2.0.pow. It is reset on a successful load and on every
     * loadAd call that is not a retry.
     */
    private var failureCount = 0.0
    private var container: ViewGroup
    private var entrance: String
    /**
     * Network name and placement of the last loaded ad. They stay null until the first load
     * succeeds and are included in later tracking calls.
     */
    private var networkName: String? = null
    private var placementId: String? = null


    init {
        adView = MaxAdView(adUnitId, activity)
        entrance = AdEventTracker.bannerEntrance
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                LogUtil.e("applovin_banner", "onAdLoaded")
                networkName = AdSdkManager.normalizeNetworkName(maxAd.networkName)
                placementId = AdSdkManager.getThirdPartyPlacementId(maxAd)
                LogUtil.d("applovin_banner", "onAdLoaded: adNetwork:" + networkName + "; thirdPartyAdPlacementId:" + placementId + ";")
                failureCount = 0.0
                isLoading = false
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                LogUtil.e("applovin_banner", "onAdDisplayFailed:errorCode:$error \n $maxAd")
                AdEventTracker.trackError(entrance, "mobpub_media_banner", networkName, placementId)
                // Starts a fresh, non-retry load, which also resets the backoff counter.
                loadAd()
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtil.e("applovin_banner", "onAdDisplayed")
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtil.e("applovin_banner", "onAdHidden:")
                AdEventTracker.trackClose(entrance, "mobpub_media_banner", networkName, placementId)
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtil.e("applovin_banner", "onAdClicked")
                AdEventTracker.trackClick(entrance, "mobpub_media_banner", networkName, placementId)

            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.e("applovin_banner", "onAdLoadFailed:errorCode:$error")
                failureCount++
                isLoading = false
                AdEventTracker.trackFailed(entrance, "mobpub_media_banner", error.code.toString())
                // 指数退避重试，最长 64 秒
                val retryDelay = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, failureCount)).toLong())
                // isRetry = true keeps failureCount, so each delay is longer than the last. The
                // retry does nothing if another load is already running.
                TaskManager.execTaskOnUIThreadDelay({ loadAd(isRetry = true) }, retryDelay)

            }

            override fun onAdExpanded(ad: MaxAd?) {
            }

            override fun onAdCollapsed(ad: MaxAd?) {
            }
        })
        // The show is tracked here with the ad's revenue, because onAdDisplayed only logs. The !!
        // on the next-but-one line throws if the ad is null.
        adView.setRevenueListener { ad: MaxAd? ->
            LogUtil.e("applovin_banner", "onAdRevenuePaid:")
            AdEventTracker.trackShow(entrance, "mobpub_media_banner", networkName, placementId, ad?.revenue)
            AdRevenueReporter.reportRevenue(ad!!.revenue, true)
            AdRevenueReporter.reportMaxAdRevenue(ad)
        }
        // The banner is 50 dp tall, full width, and placed at the bottom of the content frame.
        val heightPx = DisplayUtils.dip2px(BaseLibApp.getAppContext(), 50f)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER

        adView.layoutParams = params
        // The activity's root content view; the !! throws if it is not found.
        container = activity.findViewById<ViewGroup>(android.R.id.content)!!
        loadAd()
    }

    fun removeBannerView() {
        // Once the view is removed, the tag lookup in showBanner no longer finds it, so a later
        // showBanner adds it back.
        container.removeView(adView)
        adView.stopAutoRefresh()
    }

    /**
     * The entrance argument replaces the stored value, so later callbacks report under it too.
     */
    fun loadAd(entrance: String = this.entrance, isRetry: Boolean = false) {
        if (isLoading) {
            LogUtil.e("applovin_banner", "adLoading no request")
            return
        }
        if (!isRetry) {
            failureCount = 0.0
        }
        isLoading = true
        LogUtil.e("applovin_banner", "loadAd")
        this@MaxBannerAdTool.entrance = entrance
        AdEventTracker.trackRequest(entrance, "mobpub_media_banner", null)
        adView.loadAd()
    }

    fun showBanner() {
        // The tag lookup stops repeated calls from adding the view to the container a second time.
        val bannerView = container.findViewWithTag<MaxAdView>("Banner")
        if (bannerView == null) {
            adView.tag = "Banner"
            container.addView(adView)
        }
        // The placement is set to the install-day count, as a string, before every refresh start.
        adView.setPlacement(StatAppUtil.getInstallDays().toString())
        adView.startAutoRefresh()
    }

}
