/*
 * Starts the AppLovin MAX and Bigo ad SDKs; once each reports ready, UnityTool creates the ad
 * units. On AppLovin start-up the user identifier is set, the open-ad unit is created at once and
 * the other units 2.5 s later. Bigo units are created only for users that isRuUser accepts. It
 * also provides helpers for the ad tools that normalize network names and pull a placement id out
 * of a MaxAd, plus hooks for test devices and the mediation debugger.
 */
package app.ads.mediation

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import ads.applovin.wrapper.LogTimeUtil
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdk
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.stat.Analytics
import app.storage.PreferenceStore
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import java.util.Locale

/**
 * Holds the AppLovin-based and Bigo ad SDK start-up shared by the ad tools; init() starts both SDKs
 * without waiting for either.
 */
object AdSdkManager {
    /**
     * Defaults to true, so debuggable builds treat every user as a Bigo user unless this is set
     * false. Release builds ignore it.
     */
    var needBigoAd = true
    private fun initApplovinSdk(activity: Activity) {
        val sdk = AppLovinSdk.getInstance(activity)
        // If the SDK is already initialized, configuration is skipped and the success path runs
        // again, which repeats the unit setup.
        if (sdk.isInitialized) {
            onApplovinInitSuccess(activity)
        } else {
            sdk.mediationProvider = "max"
            sdk.settings.setVerboseLogging(AppUtils.isDebuggable(activity))
            sdk.settings.setExtraParameter("initialization_delay_ms", "0")
            sdk.initializeSdk {
                onApplovinInitSuccess(activity)
            }
        }
    }

    private fun onApplovinInitSuccess(activity: Activity) {
        LogUtil.d("applovin_sdk", "applovin init success")
        val uuid = PreferenceStore.getInstance().getUuid()
        // With a null or empty uuid no identifier is set, and an analytics event records that the
        // SDK started without one.
        if (!TextUtils.isEmpty(uuid)) {
            AppLovinSdk.getInstance(activity).setUserIdentifier(uuid)
        } else {
            Analytics.logEvent("applovin_inited_not_uuid")
        }
        LogTimeUtil.logTime("initializeSdk end")
        UnityTool.initOpenAdUnit(activity)
        activity.let {
            // The remaining ad units are created on the UI thread 2500 ms after the open-ad unit.
            TaskManager.execTaskOnUIThreadDelay({
                UnityTool.initAdUnit(it)
            }, 2500)
        }
    }

    /**
     * init calls this without an argument, so that path always sets up the non-open Bigo units.
     */
    private fun initBigoAdSdk(openAd: Boolean = false) {
        if (BigoAdSdk.isInitialized()) {
            //Bigo SDK 已初始化
            initBigoAds(openAd = openAd)
            LogUtil.i("TAG", "initBigoAdSdk: ---------0000")
            return
        }

        val appId = UnityTool.getInitData().bigoAppId
        // Without an app id the Bigo SDK is never initialized, and nothing retries.
        if (TextUtils.isEmpty(appId)) {
            LogUtil.e("applovin_bigo_open", "Bigo app id 为空")
            return
        }
        val builder = AdConfig.Builder()
        builder.setAppId(appId)
        val isDebuggable = AppUtils.isDebuggable(BaseLibApp.getAppContext())
        builder.setDebug(isDebuggable)
        val ruHost = ShotConfigManager.getInstance().bigoHostRu
        LogUtil.d("bigo_sdk", "initBigoAdSdk: ruHost: $ruHost")
        // The host rules extra is added only when the configuration supplies a value.
        if (!TextUtils.isEmpty(ruHost)) {
            builder.addExtra("host_rules", ruHost)
        }
        // 设置初始化监听
        val config = builder.build()
        BigoAdSdk.initialize(BaseLibApp.getAppContext(), config) {
            LogUtil.e("applovin_bigo_open", "initBigoAdSdk succ")
            initBigoAds(openAd = openAd)
        }
    }

    private fun initBigoAds(openAd: Boolean) {
        // Other users get no Bigo units, even though the SDK is initialized.
        if (isRuUser()) {
            if (openAd) {
                LogUtil.e("applovin_bigo_open", "initBigoAdSdk initBigoOpenAd")
                UnityTool.initBigoOpenAd()
            } else {
                UnityTool.initBigoAdUnit(BaseLibApp.getAppContext())
            }
        }
    }

    /**
     * 获取国家，当国家为俄罗斯时，投放Bigo广告，测试包可以设置needBigoAd 强制获取Bigo广告，以便测试
     */
    @JvmStatic
    fun isRuUser(): Boolean {
        val country = UnityBaseTool.country()
        LogUtil.i("TAG", "getIsRuUser: --------get Country = $country   isNeedBigoAd = $needBigoAd ")
        // For example, a release build with country "RU" returns true because case is ignored. A
        // debuggable build with needBigoAd true returns true whatever the country.
        return if (AppUtils.isDebuggable(BaseLibApp.getAppContext()) && needBigoAd) {
            true
        } else "ru".equals(country, ignoreCase = true)
    }

    fun normalizeNetworkName(originalNetworkName: String): String {
        val name = originalNetworkName.lowercase(Locale.getDefault())
        // The match is exact: "Unity Ads" becomes "unity", while "AppLovin" becomes "applovin" and
        // "unity ads" is left as "unity ads".
        return if (originalNetworkName == "Unity Ads") "unity" else name
    }

    fun getThirdPartyPlacementId(maxAd: MaxAd): String {
        // Parses the MaxAd's text form. "...thirdPartyAdPlacementId=abc, ..." gives "abc". A
        // missing key gives "", and a missing comma gives the rest of the string.
        return maxAd.toString().substringAfter("thirdPartyAdPlacementId=", "").substringBefore(',')
    }

    fun initBannerAd(activity: Activity) {
        UnityTool.initBannerAdUnit(activity)
    }

    fun init(activity: Activity) {
        initApplovinSdk(activity)
        initBigoAdSdk()
    }

    /**
     * Note: 可配置测试设备 ID 以自动接收广告。
     */
    fun setTestDeviceAdIds(context: Context, ids: List<String>) {
        val sdk = AppLovinSdk.getInstance(context)
        sdk.settings.testDeviceAdvertisingIds = ids
    }

    @JvmStatic
    fun showMediationDebugger(context: Context) {
        val sdk = AppLovinSdk.getInstance(context)
        sdk.showMediationDebugger()
    }
}
