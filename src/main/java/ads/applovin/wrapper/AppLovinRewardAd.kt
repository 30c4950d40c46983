/*
 * Wraps one rewarded ad unit and keeps an ad in stock: init attaches a listener and starts
 * loading, the listener reloads after every close or display failure, and failed loads retry with
 * a growing delay. showAd records the entrance and close listener, then either shows a ready ad
 * and returns true or starts a load and returns false. The loading flag blocks overlapping
 * requests, entrance tags every tracked event, and reward callbacks build a count that the close
 * listener receives when the ad is hidden.
 */
package ads.applovin.wrapper

import android.app.Activity
import app.ads.mediation.AdSdkManager
import app.ads.tracking.AdEventTracker
import app.firebase.AdRevenueReporter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class AppLovinRewardAd constructor(activity: Activity, adUnitId: String) {
    var adUnitId: String? = null
    private val rewardedAd: MaxRewardedAd
    private var loading = false
    /**
     * Kept as a Double so it feeds pow and min directly; cleared by a successful load or by any
     * loadAd call without isAutoLoad.
     */
    private var retryCount = 0.0
    private var closeListener: RewardAdCloseListener? = null
    private var showing = false

    /**
     * Normalized network name of the loaded ad; loadAd clears it, so it stays null until the next
     * load succeeds.
     */
    var adNetworkName: String? = null
    private var thirdPartyPlacementId: String? = null


    /**
     * Overwritten by every loadAd and showAd, and all tracked events use its latest value.
     */
    private var entrance: String = AdEventTracker.rewardEntrance

    /**
     * Revenue reported for the loaded ad, zeroed whenever a load starts or the ad is destroyed.
     */
    var revenue = 0.0

    fun isShowing(): Boolean {
        return showing
    }

    init {
        this.adUnitId = adUnitId
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
        rewardedAd.setListener(object : MaxRewardedAdListener {
            // Shadows the outer adNetworkName; onAdLoaded writes both, but loadAd clears only the
            // outer one.
            private var adNetworkName: String? = null
            private var rewardCount = 0
            // Set by a completed video and cleared by a video start or a load; it arms the
            // zero-amount fallback in onUserRewarded.
            private var rewardPending = false

            override fun onAdLoaded(maxAd: MaxAd) {
                LogUtil.e("applovin_reward", "onRewardedVideoAdLoaded:" + maxAd.getNetworkName())
                adNetworkName = AdSdkManager.normalizeNetworkName(maxAd.getNetworkName())
                this@AppLovinRewardAd.adNetworkName = adNetworkName
                thirdPartyPlacementId = AdSdkManager.getThirdPartyPlacementId(maxAd)
                AdEventTracker.trackLoaded(entrance, "mobpub_media_reward", adNetworkName, thirdPartyPlacementId)
                LogUtil.d("applovin_reward", "onAdLoaded: adNetwork:" + adNetworkName + "; thirdPartyAdPlacementId:" + thirdPartyPlacementId + ";")
                retryCount = 0.0
                rewardCount = 0
                rewardPending = false
                loading = false
                revenue = maxAd.getRevenue()
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtil.e("applovin_reward", "onAdDisplayed:" + adNetworkName)
                AdEventTracker.trackShow(entrance, "mobpub_media_reward", adNetworkName, thirdPartyPlacementId, maxAd.getRevenue())
                AdRevenueReporter.report(maxAd.getRevenue(), true)
                AdRevenueReporter.report(maxAd)
                logNetwork(adNetworkName)
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtil.e("applovin_reward", "onRewardedVideoAdClosed:rewardCount:" + rewardCount)
                AdEventTracker.trackClose(entrance, "mobpub_media_reward", adNetworkName, thirdPartyPlacementId)
                closeListener?.adClose(true, rewardCount)
                // Dropped after one call so callbacks for the reload that follows cannot report to
                // it again.
                closeListener = null
                showing = false
                loadAd()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtil.e("applovin_reward", "onAdClicked")
                AdEventTracker.trackClick(entrance, "mobpub_media_reward", adNetworkName, thirdPartyPlacementId)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.e("applovin_reward", "onAdLoadFailed:errorCode:$error")
                AdEventTracker.trackFailed(entrance, "mobpub_media_reward", error.getCode().toString())
                closeListener?.adClose(false, 0)
                retryCount++
                loading = false
                showing = false
                // After the increment the delay is 2^retryCount seconds capped at 2^6: the 1st
                // failure waits 2s, the 3rd 8s, the 6th and later 64s; the retry passes isAutoLoad
                // so the count keeps growing.
                val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(Math.min(6.0, retryCount)).toLong())
                TaskManager.execTaskOnUIThreadDelay({ loadAd(isAutoLoad = true) }, delayMillis)
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                LogUtil.e("applovin_reward", "onAdDisplayFailed:errorCode:" + maxError + " \n " + maxAd)
                AdEventTracker.trackError(entrance, "mobpub_media_reward", adNetworkName, thirdPartyPlacementId)
                // A failed display counts as no reward, and the listener is dropped before
                // reloading.
                closeListener?.adClose(false, 0)
                closeListener = null
                showing = false
                loading = false
                loadAd()
            }

            override fun onRewardedVideoStarted(maxAd: MaxAd) {
                LogUtil.e("applovin_reward", "onRewardedVideoStarted:")
                rewardPending = false
            }

            override fun onRewardedVideoCompleted(maxAd: MaxAd) {
                LogUtil.e("applovin_reward", "onRewardedVideoCompleted:")
                rewardPending = true
            }

            // A zero amount still grants one reward if the video was completed
            override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
                LogUtil.e("applovin_reward", "onUserRewarded: amount:" + maxReward.getAmount())
                // A positive amount becomes the count, e.g. 5 gives 5; a repeated callback
                // overwrites the count rather than adding to it.
                if (maxReward.getAmount() > 0) {
                    rewardCount = maxReward.getAmount()
                } else if (rewardPending) {
                    rewardCount = 1
                    rewardPending = false
                } else {
                    rewardCount = 0
                }
            }
        })
        loadAd()
    }

    fun loadAd(entranceVal: String = entrance, isAutoLoad: Boolean = false) {
        // The flag is cleared in onAdLoaded, onAdLoadFailed or onAdDisplayFailed.
        if (loading) {
            LogUtil.e("applovin_reward", "adLoading no request")
            return
        }

        if (!isAutoLoad) {
            retryCount = 0.0
        }

        revenue = 0.0
        loading = true

        adNetworkName = null
        LogUtil.e("applovin_reward", "loadAd")
        entrance = entranceVal
        AdEventTracker.trackRequest(entrance, "mobpub_media_reward", null)
        rewardedAd.loadAd()
    }

    fun destroyAd(entranceVal: String = entrance, isAutoLoad: Boolean = false) {
        rewardedAd.destroy()
        revenue = 0.0

        LogUtil.e("applovin_reward", "loadAdByDestory")
    }

    fun isAdReady(): Boolean {
        // A not-ready answer also starts a load, so polling this method keeps a request going.
        val ready = rewardedAd.isReady
        if (!ready) {
            loadAd()
        }
        return ready
    }

    fun showAd(
        activity: Activity, entrance: String,
        listener: RewardAdCloseListener?
    ): Boolean {
        this.entrance = entrance
        closeListener = listener
        if (isAdReady()) {
            MaxRewardedAd.updateActivity(activity)
            showing = true
            // The install-day count is passed as the placement string.
            rewardedAd.showAd(StatAppUtil.getInstallDays().toString())
            return true
        }

        // isAdReady has already started a load, so this call normally stops at the loading guard;
        // the listener stays set and hears of a load failure.
        loadAd(entrance, false)
        return false
    }

    private fun logNetwork(network: String?) {
    }
}
