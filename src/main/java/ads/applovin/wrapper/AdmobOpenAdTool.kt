/*
 * Wraps a single Google Mobile Ads app-open ad. It loads one ad, holds it until it is shown, and
 * presents it full screen when the app comes back to the foreground. The first load starts once
 * the SDK finishes initializing in the constructor. Each dismissal or failed show clears the held
 * ad and calls loadAd again, so the tool never holds more than one ad. Load and show outcomes go
 * to OpenAdManager and AdEventTracker under the "admob_open" tag. Two gates can block loadAd and
 * set isLimitReached: the daily show count kept in PreferenceStore and a counter of consecutive
 * load failures.
 */
package ads.applovin.wrapper

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ads.tracking.AdEventTracker
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.openad.OpenAdManager
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import app.storage.PreferenceStore
import app.revenue.AdImpressionTracker

class AdmobOpenAdTool(adUnitId: String) {
    private val TAG: String = "admob_open"

    /**
     * The loaded ad waiting to be shown, or null when none is ready. It is cleared on dismissal or
     * failed show because loadAd refuses to request while hasAd is true.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Set from the start of a request until either load callback runs. While it is set, loadAd
     * returns early, so only one request is in flight.
     */
    private var isLoading = false
    /**
     * Set in show just before presenting and reset on dismissal or failed show. It stops a second
     * show call from presenting the same ad again.
     */
    var isShowing = false
        private set

    private var containerView: ViewGroup? = null
    private var layout: RelativeLayout? = null
    /**
     * Holds the value from the most recent paid event, in micros. It is 0.0 until one arrives and
     * is passed to both trackRevenue and trackShow.
     */
    private var revenue = 0.0

    /**
     * Counts consecutive load failures, but only those that happen while the network is up. For
     * example, failures at counts 0, 1, 2 and 3 each trigger another request; the fourth failure
     * makes it 4, and loadAd then stops. That makes four requests in one failure chain.
     */
    private var errorRetryTimes = 0

    /**
     * 是否因为今日数量达到上限或加载失败次数过多，而导致的不可用
     */
    var isLimitReached = false
        private set

    /**
     * mediation 网络名称
     */
    private var networkName: String = "admob"
    private var entrance: String = AdEventTracker.openEntrance
    private var adUnitId: String = ""
    private val testAdUnitId = "ca-app-pub-3940256099942544/3419835294"
    private var thirdPartyAdId: String? = null
    /**
     * Built once in init and attached to every newly loaded ad in onAdLoaded.
     */
    private var paidEventListener: OnPaidEventListener? = null

    private val openAdManager: OpenAdManager?
        get() {
            return OpenAdManager.getInstance()
        }

    private val hasAd: Boolean
        get() = appOpenAd != null

    /**
     * Reads the persisted count on every access. With 9 shows recorded a load may go ahead; with
     * 10 it is refused.
     */
    private val isUnderDailyLimit: Boolean
        get() {
            val showCount = PreferenceStore.getOpenAdShowCount()
            return showCount < 10
        }

    init {

        // 初始化Mobile Ads SDK
        MobileAds.initialize(BaseLibApp.getAppContext()) {
            LogTimeUtil.logTime("admob initializeSdk end")
            // The first request uses the application context and is made only after the SDK
            // reports that it is ready.
            loadAd(BaseLibApp.getAppContext())
        }
        // Debuggable builds always request testAdUnitId and ignore the id the caller passed.
        this.adUnitId = if (AppUtils.isDebuggable(BaseLibApp.getAppContext())) {
            testAdUnitId
        } else {
            adUnitId
        }
        paidEventListener = OnPaidEventListener { adValue ->
            revenue = adValue.valueMicros.toDouble()
            LogUtil.e(
                TAG,
                "onPaidEvent:$revenue" + "currencyCode:" + adValue.currencyCode + " precisionType:" + adValue.precisionType + " thirdPartyAdId:" + thirdPartyAdId
            )
            AdEventTracker.trackRevenue(entrance, TAG, networkName, thirdPartyAdId, revenue)
            AdImpressionTracker.logPaidEvent(adValue, appOpenAd)
        }
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    fun show(activity: Activity, onShowAdCompleteListener: OpenAdCompleteListener) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowing) {
            LogUtil.d(TAG, "The app open ad is already showing.")
            return
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!hasAd) {
            LogUtil.d(TAG, "The app open ad is not ready yet.")
            onShowAdCompleteListener.onShowAdComplete()
            loadAd(activity)
            return
        }

        // The callback is set on every show, so it captures this call's activity and listener; the
        // dismiss and failure paths reload with that activity.
        appOpenAd!!.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    LogUtil.d(TAG, "onOpenAdClicked")
                    AdEventTracker.trackClick(entrance, TAG, networkName, thirdPartyAdId)
                }

                override fun onAdDismissedFullScreenContent() {
                    LogUtil.d(TAG, "Ad dismissed fullscreen content.")
                    // This must come before loadAd below, which would otherwise return early
                    // because hasAd is still true.
                    appOpenAd = null
                    isShowing = false
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                    AdEventTracker.trackClose(entrance, TAG, networkName, thirdPartyAdId)
                    LogTimeUtil.logTime("admob onAdHidden")
                    openAdManager?.onAdClosed(TAG)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    LogUtil.d(TAG, adError.message)
                    appOpenAd = null
                    isShowing = false
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                    openAdManager?.onAdShowResult(TAG, false)
                    AdEventTracker.trackError(entrance, TAG, networkName, thirdPartyAdId)
                }

                override fun onAdShowedFullScreenContent() {
                    PreferenceStore.getInstance()
                        .putLong("key_open_ad_show_time", System.currentTimeMillis())
                    AdEventTracker.trackShow(entrance, TAG, networkName, thirdPartyAdId, revenue)
                    LogUtil.d(TAG, "Ad showed fullscreen content.")
                    LogTimeUtil.logTime("admob onAdDisplayed")
                    openAdManager?.onAdShowResult(TAG, true)
                    PreferenceStore.increaseOpenAdShowCount()
                }
            }
        // Set before the show is posted to the UI thread, so a second call made before the ad
        // appears returns at the isShowing check.
        isShowing = true
        LogUtil.d(TAG, "show ad")
        TaskManager.execTaskOnUIThread {
            appOpenAd!!.show(activity)
        }
    }

    fun onMoveToForeground() {
        LogUtil.d(TAG, "onMoveToForeground")
        TaskManager.execTaskOnUIThread {
            // Takes the current activity from BaseLibApp; the !! throws if there is none. The
            // completion callback here only logs.
            val activity = BaseLibApp.getAndroidActivity()!!
            show(activity) { LogUtil.d(TAG, "onShowAdComplete") }
        }
    }

    fun onEntranceForeground(entrance: String) {
        // The new entrance label stays in effect for every later tracking call, not only this
        // show.
        this.entrance = entrance
        onMoveToForeground()
    }

    /**
     * Clears the failure counter so loading can resume after the retry gate stopped it. The daily
     * limit still applies.
     */
    fun resetAndLoadAd(context: Context?) {
        errorRetryTimes = 0
        loadAd(context)
    }

    /**
     * Request a new ad if one isn't already loaded or loading, the daily show count isn't
     * exceeded and loading hasn't failed too often.
     */
    fun loadAd(context: Context?) {
        LogUtil.d(TAG, "loadAd")
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || hasAd) {
            return
        }

        //每天展示上限 10 次
        if (!isUnderDailyLimit) {
            // Unlike the retry gate below, this branch also reports a failed load to
            // OpenAdManager.
            LogUtil.i("AdmobOpenAdTool", "loadAd: ------ stop, admob openAd show too much today")
            isLimitReached = true
            openAdManager?.onAdLoadResult(TAG, false)
            return
        }
        if (errorRetryTimes > 3) {
            //当加载广告失败次数过多时，不再加载
            LogUtil.i("AdmobOpenAdTool", "loadAd: ------ stop, error too much.  errorRetryTimes = $errorRetryTimes")
            isLimitReached = true
            return
        }
        isLimitReached = false
        isLoading = true
        // Code only gets here when no ad is held, and a showing ad is always held, so clearing
        // isShowing cannot hide an ad that is on screen.
        isShowing = false

        // 加载开放广告
        val request = AdRequest.Builder().build()
        AdEventTracker.trackRequest(entrance, TAG, networkName)
        // Requests a portrait app-open ad; the result arrives in one of the two callbacks below.
        AppOpenAd.load(
            context!!,
            adUnitId,
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    this@AdmobOpenAdTool.appOpenAd = appOpenAd
                    LogUtil.d(TAG, "Ad was loaded.")
                    // Attaches the revenue listener to the new ad before any show can happen.
                    this@AdmobOpenAdTool.appOpenAd?.onPaidEventListener = paidEventListener
                    isLoading = false
                    LogTimeUtil.logTime("admob loadEnd success")
                    openAdManager?.onAdLoadResult(TAG, true)
                    errorRetryTimes = 0;
                    AdEventTracker.trackLoaded(entrance, TAG, networkName, thirdPartyAdId)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    LogUtil.d(TAG, loadAdError.message)
                    isLoading = false
                    AdEventTracker.trackFailed(entrance, TAG, loadAdError.code.toString())
                    LogTimeUtil.logTime("admob loadEnd error")
                    openAdManager?.onAdLoadResult(TAG, false)
                    // The retry is immediate, with no delay. A failure while offline leaves the
                    // counter unchanged and ends the chain until something else calls loadAd.
                    if (AppUtils.isNetworkAvailable()) {
                        errorRetryTimes++
                        LogUtil.i("AdmobOpenAdTool", "loadAd: ------   errorRetryTimes = $errorRetryTimes")
                        loadAd(BaseLibApp.getAppContext())
                    }
                }
            })
    }

}
