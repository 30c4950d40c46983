/*
 * Manages one Bigo rewarded video slot. The init block builds the request and loader and starts
 * the first load. The load listener stores the ad and its bid price, and the interaction listener
 * reports show, click, revenue and close events. Closing the ad or a display error calls the close
 * listener and then loads again. The loading flag keeps only one request in flight, and load
 * errors are retried with growing delays.
 */
package app.ads.reward.bigo

import app.ads.tracking.AdEventTracker
import app.revenue.AdImpressionTracker
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest

class BigoRewardAd(adUnitId: String) {

    private var adRequest: RewardVideoAdRequest? = null
    private var adLoader: RewardVideoAdLoader? = null
    private var rewardAd: RewardVideoAd? = null
    private var loading = false
    var isShowing = false
        private set


    /**
     * Stored as a Double so it can be passed straight to pow() when the retry delay is computed.
     */
    private var retryCount: Double = 0.0
    /**
     * Holds the bid price of the loaded ad, or 0.0 when there is no bid. It is cleared by loads
     * that are not retries.
     */
    var revenueEcpm: Double = 0.0
    private var closeListener: RewardAdCloseListener? = null;
    /**
     * Set to 1 when the user earns the reward and sent to the close listener. A newly loaded ad
     * sets it back to 0.
     */
    var rewardAmount = 0
    var bid:AdBid? = null
    private var entrance:String = AdEventTracker.rewardEntrance

    val adNetwork = "Bigo"
    var adUnitId:String? = null


    /**
     * Attached to each ad as it loads, so these callbacks always refer to the current rewardAd.
     */
    private var interactionListener: RewardAdInteractionListener? = object : RewardAdInteractionListener {
        override fun onAdRewarded() {
            //给予奖励
            rewardAmount = 1
        }

        override fun onAdOpened() {
            isShowing = true
            LogUtil.d("applovin_bigo_reward", "onAdOpened")
        }

        // A display error reports failure as adClose(false, 0) and then loads again. The ad object
        // is not destroyed on this path.
        override fun onAdError(error: AdError) {
            LogUtil.e("applovin_bigo_reward", "display onAdError")
            isShowing = false

            //埋点 播放失败
            AdEventTracker.trackError(entrance, "bigo_reward", adNetwork, null)

            if(closeListener != null) {
                closeListener?.adClose(false, 0)
            }
            //加载新的广告
            loadAd();
        }

        // Revenue is logged as revenueEcpm * 1000, while AdImpressionTracker gets revenueEcpm /
        // 1000.
        override fun onAdImpression() {
            isShowing = true
            LogUtil.d("applovin_bigo_reward", "onAdImpression")

            AdEventTracker.trackShow(entrance, "bigo_reward", adNetwork, null, null)

            //埋点 广告收益
            AdEventTracker.trackRevenue(entrance, "bigo_reward", adNetwork, null, revenueEcpm*1000)

            AdImpressionTracker.track(getRevenuePerImpression())
        }

        override fun onAdClicked() {
            LogUtil.d("applovin_bigo_reward", "onAdClicked")
            AdEventTracker.trackClick(entrance, "bigo_reward", adNetwork, null)
        }

        // The listener hears about the reward before the ad is destroyed and the next load starts.
        override fun onAdClosed() {
            isShowing = false
            LogUtil.d("applovin_bigo_reward", "onAdClosed")
            AdEventTracker.trackClose(entrance, "bigo_reward", adNetwork, null)

            if(closeListener != null) {
                closeListener?.adClose(true, rewardAmount)
            }

            //销毁广告
            rewardAd?.destroy()
            rewardAd = null
            //加载新的广告
            loadAd();
        }
    }



    /**
     * Runs the initial load once the loader exists, using the entrance taken from
     * AdEventTracker.rewardEntrance.
     */
    init {
        this.adUnitId = adUnitId

        adRequest = RewardVideoAdRequest.Builder().withSlotId(adUnitId).build()
        adLoader = RewardVideoAdLoader.Builder()
            .withAdLoadListener(object : AdLoadListener<RewardVideoAd> {
                // Clearing loading here lets the next loadAd call go through. Resetting
                // rewardAmount stops a reward from the last ad carrying over.
                override fun onAdLoaded(ad: RewardVideoAd) {
                    rewardAd = ad
                    rewardAd?.setAdInteractionListener(interactionListener)
                    bid = ad.bid
                    revenueEcpm = bid?.price ?: 0.0

                    LogUtil.d("applovin_bigo_reward", "onAdLoaded: " + "adNetwork:"+ adNetwork + " mRevenueEcpm:"+revenueEcpm)
                    AdEventTracker.trackLoaded(entrance, "bigo_reward", adNetwork, null)

                    loading = false
                    rewardAmount = 0
                }

                // The delay is 2^min(7, retryCount) seconds. Counts 1 to 6 give 2, 4, 8, 16, 32
                // and 64 s. At count 7 the delay is 128 s, which is over 64 s, so retrying stops.
                override fun onError(error: AdError) {
                    LogUtil.e("applovin_bigo_reward", "onError:" + "errorCode:" +error.code + " errorMsg:"+ error.message)
                    retryCount++
                    loading = false
                    val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(7.0, retryCount)).toLong())
                    isShowing = false

                    //埋点
                    AdEventTracker.trackFailed(entrance, "bigo_reward", error.code.toString())

                    // Returning here still leaves loading false, so a later call that is not a
                    // retry can start again from a count of zero.
                    if(delayMillis> TimeUnit.SECONDS.toMillis(64)) return

                    TaskManager.execTaskOnUIThreadDelay({
                        // isRetry keeps retryCount, so the backoff keeps growing and ends; a
                        // default loadAd would reset it to 2 s each time.
                        loadAd(isRetry = true)
                    }, delayMillis)
                }
            })
            .build()

        //初始广告
        loadAd(
            entrance = entrance
        )
    }

    fun getRevenuePerImpression(): Double {
        return revenueEcpm/1000
    }


    /**
     * Also has a side effect: when the ad is missing or expired, it starts a load before returning
     * false.
     */
    fun isAdReady(): Boolean {
        rewardAd?.let {
            if(!it.isExpired) {
                LogUtil.d("applovin_bigo_reward", "isAdReady")
                return true
            }
        }
        LogUtil.e("applovin_bigo_reward", "isAd Not Ready")
        loadAd()
        return false
    }


    /**
     * Does nothing while a request is in flight. A load that is not a retry resets the backoff
     * count and the price. A retry keeps both.
     */
    fun loadAd(
        entrance: String = this.entrance,
        isRetry: Boolean = false
    ) {
        if(loading) {
            LogUtil.e("applovin_bigo_reward", "adLoading no request")
            return
        }
        if(!isRetry) {
            retryCount = 0.0
            revenueEcpm = 0.0
        }
        bid = null
        loading = true;
        LogUtil.d("applovin_bigo_reward", "loadAd")
        this.entrance = entrance;
        adLoader?.loadAd(adRequest)

        //埋点加载请求
        AdEventTracker.trackRequest(this.entrance, "bigo_reward", null)
    }

    /**
     * Destroys the current ad, then calls loadAd() with its default arguments. This resets
     * retryCount, and the entrance and isRetry passed in here are not used. If a load is already
     * in flight, the ad is still dropped but no new request is made.
     */
    fun loadAdByDestroy(entrance: String = this.entrance, isRetry: Boolean = false) {
        rewardAd?.destroy() // Release the loaded ad.
        rewardAd = null
        revenueEcpm = 0.0
        LogUtil.e("applovin_bigo_reward", "loadAdByDestory")
        loadAd();
    }



    /**
     * The entrance and listener are stored first, so the show callbacks report under this
     * entrance. When no usable ad exists, this only starts a load, and closeListener is not
     * called.
     */
    fun showAd(entrance: String, closeListener: RewardAdCloseListener?) {
        this.entrance = entrance
        this.closeListener = closeListener;

        if(rewardAd == null || rewardAd!!.isExpired) {
           loadAd()
           return
        }
        rewardAd?.show()
    }








}
