/*
 * Chooses which open ad to show, Bigo or AppLovin, from two readiness flags. Outside callers set
 * these flags through updateAdState and clear them through resetAdState. getAdShowType compares
 * prices when both are ready and otherwise starts loads. It returns a type string that showOpenAd
 * turns into a tracked show: AppLovin through its tool, Bigo by launching BigoOpenActivity. A
 * third flag, resultPending, records that Bigo has reported since its last reset, so updateAdState
 * can tell when AppLovin is ready and Bigo has answered. Everything goes through the one instance
 * from getInstance.
 */
package app.ads.open

import android.content.Intent
import android.util.Log
import app.ads.mediation.AdSdkManager
import app.ads.reward.bigo.AdConstants
import app.ads.reward.bigo.RevenueNotifier
import app.ads.tracking.AdEventTracker
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.applovin.tool.bigo.BigoOpenActivity
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil

class OpenAdChooser {
    companion object {
        /**
         * Created on first use. SYNCHRONIZED makes concurrent first calls share one instance.
         */
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OpenAdChooser()
        }
        /**
         * Lets Java call OpenAdChooser.getInstance() directly instead of going through Companion.
         */
        @JvmStatic
        fun getInstance(): OpenAdChooser {
            return sInstance
        }
    }

    val logTag = "OtherOpenAdTool"

    private var bigoReady = false
    private var applovinReady = false
    /**
     * Set by every Bigo update, ready or not. Cleared by a Bigo reset, or by an AppLovin reset
     * while Bigo is not ready.
     */
    private var resultPending = false

    private fun showBigoOpenAd(entrance: String) {
        try {
            val context = BaseLibApp.getAppContext()
            val intent = Intent(context, BigoOpenActivity::class.java)
            // Starting an activity from the application context needs a new task. Failures are
            // only logged, so showOpenAd still returns true.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(AdConstants.getEntranceKey(), entrance)
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e(logTag,"showBigoOpenAd:  app --- error ---")
            e.printStackTrace()
        }
    }

    /**
     * Goes through getAdShowType, which also reloads or destroys the losing ad, then shows with
     * the "cold_start" entrance.
     */
    fun tryShowAd(): Boolean {
        val singleType = getAdShowType()
        // A blank type means neither ad is ready. getAdShowType has already started the missing
        // loads, so false is returned and nothing is shown.
        if (singleType.isNotBlank()) {
            Log.i(logTag,"canShowMaxAd: -------- direct show ")
            return showOpenAd("cold_start", singleType)
        }
        return false
    }

    /**
     * Returns "applovin_bigo_open", "applovin_open" or an empty string. The call is not read-only:
     * with both ready, each call reports a win or loss and reloads one ad, so calling it twice
     * reports twice.
     */
    fun getAdShowType(): String {
        var singleType = ""
        // Prices are compared only when both are ready. Bigo wins only if strictly higher, so a
        // tie goes to AppLovin. The win or loss is reported, then the loser is reloaded (which
        // clears its price).
        val bothReady = bigoReady && applovinReady
        if (bothReady) {
            // A missing tool counts as 0.0. With Bigo at 0.012 and AppLovin at 0.010, Bigo wins;
            // at 0.010 each, AppLovin wins.
            val bigoValue = UnityTool.getBigoOpenAdTool()?.revenuePerImpression ?: 0.0
            val maxValue = UnityTool.getApplovinOpenAdTool()?.revenue ?: 0.0
            LogUtil.i(logTag,"getAdShowType: -------- bigoValue = ${bigoValue}  ---maxValue = ${maxValue} ")

            if (bigoValue > maxValue) {
                singleType = "applovin_bigo_open"
                RevenueNotifier.notifyWin(UnityTool.getBigoOpenAdTool(), UnityTool.getApplovinOpenAdTool())
                // The readiness flags are not changed here, so both stay true until resetAdState
                // is called for each type.
                UnityTool.getApplovinOpenAdTool()?.reloadAd()
            } else {
                singleType = "applovin_open"
                RevenueNotifier.notifyLoss(UnityTool.getBigoOpenAdTool(), UnityTool.getApplovinOpenAdTool())
                UnityTool.getBigoOpenAdTool()?.destroyAndLoadAd()
            }
        } else {
            LogUtil.i(logTag,"getAdShowType: -------- singleType ready")

            // When both are not ready, loads start for any missing network. Bigo is loaded only
            // for RU users, and its tool is created if absent.
            if(!bigoReady && AdSdkManager.isRuUser()) {
                if(UnityTool.getBigoOpenAdTool() == null) {
                    UnityTool.initBigoAdUnit(BaseLibApp.getAppContext())
                } else {
                    UnityTool.getBigoOpenAdTool()?.loadAd()
                }
            }

            if(!applovinReady) {
                UnityTool.getApplovinOpenAdTool()?.resetRetryAndLoad()
            }

            // When only one is ready, Bigo is preferred; an empty string means neither is ready.
            singleType = if (bigoReady) {
                "applovin_bigo_open"
            } else if (applovinReady) {
                "applovin_open"
            } else {
                ""
            }
        }
        return singleType
    }

    fun isAnyAdReady(): Boolean {
        return bigoReady || applovinReady
    }

    /**
     * Any other type string changes nothing and just returns the current combined state. For
     * example, if AppLovin is ready and Bigo then reports false, bigoReady becomes false but
     * resultPending becomes true, so this returns true.
     */
    fun updateAdState(type: String, isReady: Boolean): Boolean {
        when (type) {
            "applovin_open" -> applovinReady = isReady
            "applovin_bigo_open" -> {
                bigoReady = isReady
                resultPending = true
            }
        }
        // True only when AppLovin is ready and a Bigo update has come since the last Bigo reset.
        return applovinReady && resultPending
    }

    fun isAnyAdShowing(): Boolean {
        // A null tool counts as not showing.
        return UnityTool.getApplovinOpenAdTool()?.isShowing == true || UnityTool.getBigoOpenAdTool()?.isShowing == true
    }

    fun resetAdState(type: String) {
        when (type) {
            "applovin_open" -> {
                applovinReady = false
                // An AppLovin reset keeps the pending flag only while Bigo is still ready.
                resultPending = if (bigoReady) resultPending else false
            }
            "applovin_bigo_open" -> {
                bigoReady = false
                resultPending = false
            }
        }
    }

    /**
     * True means a show was attempted for a known type, not that anything was displayed.
     */
    fun showOpenAd(entrance: String, type: String): Boolean {
        // The trigger is tracked before the show is requested. A null AppLovin tool therefore
        // still records a trigger, and the method returns true.
        when (type) {
            "applovin_open" -> {
                AdEventTracker.trackTrigger(entrance, "mobpub_media_open")
                LogUtil.i(logTag, "showOpenAd: ------ applovin")
                UnityTool.getApplovinOpenAdTool()?.showAd(entrance)
            }
            "applovin_bigo_open" -> {
                AdEventTracker.trackTrigger(entrance, "bigo_open")
                LogUtil.i(logTag, "showOpenAd: ------ bigo")
                showBigoOpenAd(entrance)
            }
            else -> {
                LogUtil.i(logTag, "showOpenAd: ------ don't have usable ad")
                return false
            }
        }
        return true
    }
}
