/*
 * Tells a Bigo bid whether it won or lost against the AppLovin ad of the same format. Both methods
 * take the two ad wrappers as Any and pick a matching pair by type. From the pair they read the
 * Bigo bid, the AppLovin revenue times 1000 as an eCPM, and the AppLovin network name, then call
 * notifyWin or notifyLoss on the bid. A pair that matches no branch leaves no bid and an eCPM of
 * 0, so only the log line is written.
 */
package app.ads.reward.bigo

import ads.applovin.wrapper.AppLovinRewardAd
import ads.applovin.wrapper.AppOpenAdManager
import ads.applovin.wrapper.InterstitialAd2
import com.ss.baselib.base.util.LogUtil
import sg.bigo.ads.api.AdBid

object RevenueNotifier {

    /**
     * Example: AppLovin revenue 0.003 is reported to the Bigo bid as a competing eCPM of 3.0,
     * along with the AppLovin network name.
     */
    fun notifyLoss(bigoObj: Any, applovinObj: Any) {
        var bid: AdBid? = null
        var revenueEcpm: Double
        var network: String? = null
        var source = ""
        when {
            // Both types must match within one branch. For example, BigoInterstitialAd with
            // AppLovinRewardAd falls through to else.
            bigoObj is BigoInterstitialAd && applovinObj is InterstitialAd2 -> {
                source = "mobpub_media_screen"
                bid = bigoObj.adBid
                revenueEcpm = applovinObj.revenue * 1000
                network = applovinObj.adNetworkName
            }

            bigoObj is BigoRewardAd && applovinObj is AppLovinRewardAd -> {
                source = "mobpub_media_reward"
                bid = bigoObj.bid
                revenueEcpm = applovinObj.revenue * 1000
                network = applovinObj.adNetworkName
            }

            // For open ads the network name comes from loadedNetwork on AppOpenAdManager, not from
            // adNetworkName.
            bigoObj is BigoOpenAd && applovinObj is AppOpenAdManager -> {
                source = "mobpub_media_open"
                bid = bigoObj.bid
                revenueEcpm = applovinObj.revenue * 1000
                network = applovinObj.loadedNetwork
            }

            else -> {
                revenueEcpm = 0.0
            }
        }
        LogUtil.d(
            "applovin_sdk",
            "$source notifyLoss revenueEcpm:$revenueEcpm network:$network"
        )
        // Sent only when a Bigo bid exists and the competing eCPM is positive. An AppLovin revenue
        // of 0 skips the call.
        if (bid != null && revenueEcpm > 0) {
            bid.notifyLoss(
                revenueEcpm,
                network,
                100
            )
        }
    }

    /**
     * Picks the pair the same way as notifyLoss. Here network starts as an empty string, so a pair
     * with no match logs an empty name instead of null.
     */
    fun notifyWin(bigoObj: Any, applovinObj: Any) {
        var bid: AdBid? = null
        var revenueEcpm: Double
        var network: String? = ""
        var source = ""
        when {
            bigoObj is BigoInterstitialAd && applovinObj is InterstitialAd2 -> {
                source = "mobpub_media_screen"
                bid = bigoObj.adBid
                revenueEcpm = applovinObj.revenue * 1000
                network = applovinObj.adNetworkName
            }

            bigoObj is BigoRewardAd && applovinObj is AppLovinRewardAd -> {
                source = "mobpub_media_reward"
                bid = bigoObj.bid
                revenueEcpm = applovinObj.revenue * 1000
                network = applovinObj.adNetworkName
            }

            bigoObj is BigoOpenAd && applovinObj is AppOpenAdManager -> {
                source = "mobpub_media_open"
                bid = bigoObj.bid
                revenueEcpm = applovinObj.revenue * 1000
                network = applovinObj.loadedNetwork
            }

            else -> {
                revenueEcpm = 0.0
            }
        }
        LogUtil.d(
            "applovin_sdk",
            "$source notifyWin revenueEcpm:$revenueEcpm network:$network"
        )
        if (bid != null && revenueEcpm > 0) {
            bid.notifyWin(revenueEcpm, network)
        }
    }

}
