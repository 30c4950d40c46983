/*
 * Keeps one Bigo interstitial loaded for a slot: init builds an interaction listener and a loader
 * whose callbacks store the ad and its bid price, then starts the first load. Failed loads retry
 * with a doubling delay until that delay would exceed 64 seconds, and closing an ad starts the
 * next load. isAdReady and showAd treat a missing or expired ad as not ready and request a load
 * instead. The loading flag blocks overlapping requests, and entrance tags every tracked event.
 */
package app.ads.reward.bigo

import android.content.Context
import app.revenue.AdImpressionTracker
import app.ads.tracking.AdEventTracker
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

class BigoInterstitialAd(context: Context, adUnitId: String) {

    var adUnitId: String? = null
    var request: InterstitialAdRequest? = null
    var loader: InterstitialAdLoader? = null
    private var loading = false
    /**
     * Kept as a Double so it feeds pow and min directly; reset only by a non-auto loadAd, not by a
     * successful load.
     */
    private var retryCount = 0.0
    private var closeListener: AdCloseListener? = null
    private var showing = false
    var interactionListener: AdInteractionListener? = null
    /**
     * eCPM bid price of the loaded ad, 0.0 when the ad has no bid or after a reset.
     */
    var revenueEcpm: Double = 0.0//金额
    var adBid: AdBid? = null
    var interstitialAd: InterstitialAd? = null
    val networkName: String
    private var entrance: String = AdEventTracker.interEntrance

    fun isShowing(): Boolean {
        return showing
    }


    /**
     * eCPM is priced per thousand impressions, so an eCPM of 2.0 gives 0.002.
     */
    fun getRevenuePerImpression(): Double {
        return revenueEcpm / 1000
    }

    init {
        this.adUnitId = adUnitId
        networkName = "Bigo"
        // Attached to each ad as it loads; its callbacks drive showing, tracking and the reload
        // after close.
        interactionListener = object : AdInteractionListener {
            override fun onAdClicked() {
                LogUtil.d("applovin_bigo_inter", "onAdClicked")
                AdEventTracker.trackClick(entrance, "bigo_inter", networkName , null)
            }

            override fun onAdImpression() {
                // showing is set by the ad's impression and open callbacks; showAd itself does not
                // set it.
                showing = true
                LogUtil.d("applovin_bigo_inter", "onAdImpression")
                AdEventTracker.trackShow(entrance, "bigo_inter", networkName, null, null)
                AdEventTracker.trackRevenue(entrance, "bigo_inter", networkName, null, revenueEcpm * 1000)
                AdImpressionTracker.track(getRevenuePerImpression())
            }

            override fun onAdOpened() {
                showing = true
                LogUtil.d("applovin_bigo_inter", "onAdOpened")
            }

            override fun onAdClosed() {
                showing = false
                LogUtil.d("applovin_bigo_inter", "onAdClosed")
                AdEventTracker.trackClose(entrance, "bigo_inter", networkName, null)
                closeListener?.adClose(true)
                // This is a non-auto load, so it also resets the backoff and the stored bid.
                loadAd()
            }

            override fun onAdError(adError: AdError) {
                showing = false
                LogUtil.e("applovin_bigo_inter", "display onAdError")
                AdEventTracker.trackError(entrance, "bigo_inter", networkName, null)
            }
        }


        request = InterstitialAdRequest.Builder().withSlotId(adUnitId).build()
        loader = InterstitialAdLoader.Builder().withAdLoadListener(object : AdLoadListener<InterstitialAd> {

            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                interstitialAd?.setAdInteractionListener(interactionListener)
                adBid = ad.getBid()
                // A missing bid leaves the revenue at 0.0.
                revenueEcpm = ad.getBid()?.price ?: 0.0
                LogUtil.d("applovin_bigo_inter", "onAdLoaded: adNetwork:" + networkName + " mRevenueEcpm:" + revenueEcpm)
                AdEventTracker.trackLoaded(entrance, "bigo_inter", networkName, null)
                loading = false
            }


            override fun onError(error: AdError) {
                showing = false
                LogUtil.e("applovin_bigo_inter", "onError:errorCode:" + error.getCode() + " errorMsg:" + error.getMessage())
                retryCount++
                loading = false
                // The delay is 2^min(7, retryCount) seconds: failures 1 to 6 wait 2s to 64s, while
                // the 7th gives 128s, which trips the check below and stops retrying until a
                // non-auto loadAd call.
                val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(7.0, retryCount)).toLong())
                AdEventTracker.trackFailed(entrance, "bigo_inter", error.getCode().toString())
                if (delayMillis > TimeUnit.SECONDS.toMillis(64)) {
                    return  //超过64秒,不再load了
                }

                TaskManager.execTaskOnUIThreadDelay({ loadAd(isAutoLoad = true) }, delayMillis)
            }
        }).build()

        loadAd(entrance, false)
    }

    fun loadAd(entranceVal: String = entrance, isAutoLoad: Boolean = false) {
        if (loading) {
            LogUtil.e("applovin_bigo_inter", "adLoading no request")
            return
        }

        // Explicit loads reset the backoff and drop the old bid; scheduled retries keep both.
        if (!isAutoLoad) {
            retryCount = 0.0
            adBid = null
            revenueEcpm = 0.0
        }

        loading = true
        LogUtil.d("applovin_bigo_inter", "loadAd")
        entrance = entranceVal
        loader?.loadAd(request)
        AdEventTracker.trackRequest(entrance, "bigo_inter", null)
    }

    /**
     * Releases the current ad and its bid, then immediately starts a new load under the given
     * entrance.
     */
    fun destroyAd(entranceVal: String = entrance, isAutoLoad: Boolean = false) {
        interstitialAd?.destroy()
        interstitialAd = null
        adBid = null
        revenueEcpm = 0.0
        LogUtil.e("applovin_bigo_inter", "loadAdByDestory")
        loadAd(entranceVal)
    }

    fun isAdReady(): Boolean {
        // A null ad gives null == false, so having no ad counts as not ready.
        val ready: Boolean = interstitialAd?.isExpired() == false
        if (!ready) {
            loadAd()
        }

        return ready
    }

    fun showAd(entranceVal: String, listener: AdCloseListener?) {
        this.entrance = entranceVal
        this.closeListener = listener

        // != false holds for both a null ad and an expired one, so either case reloads instead of
        // showing; showing is set later by onAdOpened or onAdImpression.
        if (interstitialAd?.isExpired() != false) {
            loadAd()
        } else {
            interstitialAd?.show()
        }
    }
}
