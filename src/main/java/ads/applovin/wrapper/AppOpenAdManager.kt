/*
 * Wraps one AppLovin MAX app-open ad: construction builds the ad, registers this object as its
 * listener and starts a load. The MAX callbacks send request, load, show, click, close and error
 * events to AdEventTracker, report load and show results to OpenAdManager, and start a new load
 * after a close, a display failure or a failed load. showAd records the entrance used by the
 * events that follow, then shows the ad on the UI thread if it is ready, or loads one otherwise.
 * Failed loads share one retry counter, which a successful load or resetRetryAndLoad sets back to
 * zero.
 */
package ads.applovin.wrapper

import android.content.Context
import app.ads.mediation.AdSdkManager
import app.ads.tracking.AdEventTracker
import app.firebase.AdRevenueReporter
import app.storage.PreferenceStore
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.openad.OpenAdManager
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager

/**
 * The constructor's adUnitId is copied into the private field in init, before createAd builds the
 * ad from it.
 */
open class AppOpenAdManager(adUnitId: String) : MaxAdListener {

    private var adUnitId = ""
    private var appOpenAd: MaxAppOpenAd? = null
    private var context: Context? = null
    private var adNetwork: String? = null
    private var placementId: String? = null
    /**
     * Read from preferences in createAd; onAdDisplayed writes the display time under the same key.
     */
    private var lastShowTime: Long = 0L

    var loadedNetwork: String? = null
    var isShowing: Boolean = false
        private set

    /**
     * Counts failed loads made while the network was available; loadAd refuses to load once it
     * exceeds 3.
     */
    private var errorRetryTimes = 0
    var revenue: Double = 0.0

    /**
     * The tracking calls in the callbacks read this field, so they report the entrance from the
     * latest showAd.
     */
    private var entrance = AdEventTracker.openEntrance

    // Khởi tạo quảng cáo ngay khi tạo đối tượng
    init {
        this.adUnitId = adUnitId
        createAd()
    }

    /**
     * Also called by reloadAd, so it replaces any existing ad instance and starts a new load.
     */
    fun createAd() {
        context = BaseLibApp.getAppContext()
        appOpenAd = null

        appOpenAd = MaxAppOpenAd(adUnitId, BaseLibApp.getAppContext()).apply {
            setListener(this@AppOpenAdManager)
        }

        // init load ad
        loadAd()

        // Lấy thời gian đã hiển thị ad open gần nhất
        lastShowTime = PreferenceStore.getInstance().getLong(OPEN_AD_LAST_SHOW_KEY, 0)
    }

    fun loadAd() {
        // Example: the first load fails and the count becomes 1, then 2, then 3, and each failure
        // loads again; the fourth failure makes it 4, so this returns and no more loads are
        // requested.
        if (errorRetryTimes > 3) {
            LogUtil.i(
                TAG,
                "loadAd: ------ stop, error too much.   errorRetryTimes = $errorRetryTimes"
            )
            return
        }

        LogUtil.d(TAG_EVENT, "loadAd")
        // A new request is made only when no ad is ready, so a ready ad is never replaced here.
        if (!appOpenAd!!.isReady) {
            isShowing = false
            revenue = 0.0
            LogUtil.d(TAG_EVENT, "is not ready loadAd")

            AdEventTracker.trackRequest(entrance, "mobpub_media_open", null)
            appOpenAd?.loadAd()
        }
    }

    private val openAdManager: OpenAdManager?
        get() = OpenAdManager.getInstance()

    override fun onAdLoaded(maxAd: MaxAd) {
        adNetwork = AdSdkManager.normalizeNetworkName(maxAd.networkName)
        loadedNetwork = adNetwork
        placementId = AdSdkManager.getThirdPartyPlacementId(maxAd)

        LogUtil.d(TAG_EVENT, "onAdLoaded: adNetwork:$adNetwork; thirdPartyAdPlacementId:$placementId;")

        AdEventTracker.trackLoaded(entrance, "mobpub_media_open", adNetwork, placementId)

        revenue = maxAd.revenue
        LogTimeUtil.logTime("loadEnd success  mRevenue = $revenue")
        openAdManager?.onAdLoadResult(TAG_EVENT, true)
        errorRetryTimes = 0
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        LogUtil.e(TAG_EVENT, "onAdLoadFailed:errorCode:" + error.code)
        LogTimeUtil.logTime("loadEnd fail")

        AdEventTracker.trackFailed(entrance, "mobpub_media_open", error.code.toString())

        openAdManager?.onAdLoadResult(TAG_EVENT, false)

        // With no network the counter stays the same and no retry is started.
        if (AppUtils.isNetworkAvailable()) {
            errorRetryTimes++
            LogUtil.i(TAG, "loadAd: ------   errorRetryTimes = $errorRetryTimes")
            loadAd()
        }
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        LogUtil.e(TAG_EVENT, "onAdDisplayed:" + adNetwork)
        LogTimeUtil.logTime("onAdDisplayed")

        // Lưu lại thời điểm hiển thị
        PreferenceStore.getInstance().putLong(OPEN_AD_LAST_SHOW_KEY, System.currentTimeMillis())

        AdEventTracker.trackShow(entrance, "mobpub_media_open", adNetwork, placementId, maxAd.revenue)

        openAdManager?.onAdShowResult(TAG_EVENT, true)

        AdRevenueReporter.reportAdImpression(maxAd)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogUtil.e(TAG_EVENT, "onOpenAdDisplayFailed")
        // The reload starts before isShowing is cleared and the failure is reported.
        loadAd()
        isShowing = false
        openAdManager?.onAdShowResult(TAG_EVENT, false)

        AdEventTracker.trackError(entrance, "mobpub_media_open", adNetwork, placementId)
    }

    override fun onAdHidden(ad: MaxAd) {
        LogUtil.e(TAG_EVENT, "onOpenAdHidden")
        LogTimeUtil.logTime("onAdHidden")

        AdEventTracker.trackClose(entrance, "mobpub_media_open", adNetwork, placementId)

        isShowing = false
        openAdManager?.onAdClosed(TAG_EVENT)

        // Starts the next load right after a close, so a later showAd can find a ready ad.
        loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {
        LogUtil.d(TAG_EVENT, "onOpenAdClicked")
        AdEventTracker.trackClick(entrance, "mobpub_media_open", adNetwork, placementId)
    }

    private fun showWhenReady() {
        // If the SDK is not initialized, nothing is shown or loaded.
        if (appOpenAd != null && AppLovinSdk.getInstance(context).isInitialized) {
            if (appOpenAd!!.isReady) {
                // isShowing becomes true just before showAd; onAdHidden and onAdDisplayFailed set
                // it back to false.
                TaskManager.execTaskOnUIThread {
                    isShowing = true
                    appOpenAd!!.showAd(entrance)
                }
            } else {
                loadAd()
            }
        }
    }

    /**
     * Clears the counter so that loadAd can request again after the retries run out.
     */
    fun resetRetryAndLoad() {
        errorRetryTimes = 0
        loadAd()
    }

    fun showAd(entrance: String) {
        this.entrance = entrance
        showWhenReady()
    }

    fun release() {}

    /**
     * errorRetryTimes is not cleared here, so once the retries have run out, the load that
     * createAd starts is refused.
     */
    fun reloadAd() {
        appOpenAd?.destroy()
        isShowing = false
        revenue = 0.0
        loadedNetwork = ""
        LogUtil.d(TAG_EVENT, "reloadAd")
        createAd()
    }

    private companion object {
        const val TAG = "ApplovinOpenAdTool"
        const val TAG_EVENT = "applovin_open"
        const val OPEN_AD_LAST_SHOW_KEY = "key_open_ad_show_time"
    }
}
