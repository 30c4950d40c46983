/*
 * Static bridge that the game side calls to show ads and to reach app features: rate dialogs,
 * sharing, feedback, time, bonus storage and navigation. Ad tools live in static fields and are
 * built lazily from the AdConfig2 stored by init, so init should run before initAdUnit or
 * initBigoAdUnit, or those read the default empty config. Each show method wraps the caller's
 * listener in a proxy that also reports to adUnifyListener. The work is then posted to the UI
 * thread, where it checks for an activity and the entrance's config switch before picking a tool.
 * For interstitial and reward ads, getMoreRevenueForInter and getMoreRevenueForReward choose
 * between MAX and Bigo by revenue for RU users, discarding the losing ad as a side effect.
 */
package com.ss.baselib.base.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.safedk.android.utils.Logger;
import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.ad.common.adListener.AdCloseListener;
import com.ss.baselib.base.ad.common.adListener.AdListener;
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;
import com.ss.baselib.base.listener.LoadingDialogListener;
import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.netConfig.AdConfigManager;
import com.ss.baselib.base.netConfig.EmailManager;
import com.ss.baselib.base.netConfig.FeedbackManager;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.util.DialogUtil;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.LoadingDialog;

import app.ads.AdConfig2;
import app.ads.mediation.AdSdkManager;
import ads.applovin.wrapper.AdmobOpenAdTool;
import ads.applovin.wrapper.AppLovinRewardAd;
import ads.applovin.wrapper.AppOpenAdManager;
import ads.applovin.wrapper.InterstitialAd2;
import ads.applovin.wrapper.MaxBannerAdTool;
import ads.applovin.wrapper.MrecAd;
import ads.applovin.wrapper.NativeAdManager;
import app.ads.reward.bigo.BigoInterstitialAd;
import app.ads.reward.bigo.BigoOpenAd;
import app.ads.reward.bigo.BigoRewardAd;
import app.ads.reward.bigo.RevenueNotifier;
import app.ads.reward.bigo.callback.OpenAdCallback;
import app.ads.tracking.AdEventTracker;
import app.base.core.feature.rate.RateDialogHelper;
import app.storage.PreferenceStore;

import java.util.TimeZone;

public class UnityTool {
    /**
     * One tool per platform and ad format, shared by every show method. Each stays null until its
     * init helper sees a non-empty unit id, so every reader must null-check.
     */
    private static InterstitialAd2 sApplovinInterTool;
    private static AppLovinRewardAd sApplovinRewardTool;
    private static BigoInterstitialAd sBigoInterTool;
    private static BigoRewardAd sBigoRewardTool;
    private static AppOpenAdManager sApplovinOpenAdTool;
    private static AdmobOpenAdTool sAdmobOpenAdTool;
    private static BigoOpenAd sBigoOpenAdTool;
    private static MaxBannerAdTool sApplovinBannerTool;
    private static MrecAd sApplovinMRECsTool;
    private static NativeAdManager sApplovinNativeTool;
    /**
     * Last listeners handed to showFullVideoAD, showMRECsAd and showRewardAD. In this class they
     * are only stored and cleared; the tools receive the proxy listeners instead.
     */
    private static AdCloseListener sAdCloseListener;
    private static RewardAdCloseListener sRewardAdCloseListener;

    /**
     * Starts as a default AdConfig2, so reads made before init use that object rather than null;
     * init replaces it.
     */
    @NonNull
    private static AdConfig2 sBaseLibInitData = new AdConfig2();

    /**
     * Set to true by the no-argument method of the same name and not reset anywhere in this class.
     */
    public static boolean isLoadingFinish = false;

    /**
     * Optional second receiver of every close result that passes through a proxy listener; null
     * means only the caller's listener is told.
     */
    private static AdUnifyListener adUnifyListener;

    public static AdmobOpenAdTool getAdmobOpenAdTool() {
        return sAdmobOpenAdTool;
    }

    public static MrecAd getApplovinMREcsTool() {
        return sApplovinMRECsTool;
    }

    public static NativeAdManager getApplovinNativeTool() {
        return sApplovinNativeTool;
    }

    public static AppOpenAdManager getApplovinOpenAdTool() {
        return sApplovinOpenAdTool;
    }

    public static AppLovinRewardAd getApplovinRewardTool() {
        return sApplovinRewardTool;
    }

    public static BigoOpenAd getBigoOpenAdTool() {
        return sBigoOpenAdTool;
    }

    public static AdConfig2 getInitData() {
        return sBaseLibInitData;
    }

    /**
     * Picks "MAX" or "Bigo" for the next interstitial. Non-RU users and RU users without a ready
     * Bigo ad get "MAX". With a ready Bigo ad and a MAX tool, MAX revenue 0.8 against Bigo 0.5
     * returns "MAX", reports a loss to Bigo and destroys its ad. MAX 0.3 against Bigo 0.5, or a
     * tie, returns "Bigo" and rebuilds the MAX tool. Because a loser is discarded, call this only
     * right before showing.
     */
    private static String getMoreRevenueForInter() {
        if (!AdSdkManager.isRuUser()) {
            return "MAX";
        }
        if (sBigoInterTool != null && sBigoInterTool.isAdReady()) {
            if (sApplovinInterTool != null) {
                LogUtil.d("applovin_inter", "applovin revenue:" + sApplovinInterTool.getRevenue()
                        + " bigo revenue:" + sBigoInterTool.getRevenuePerImpression());
                if (sApplovinInterTool.getRevenue() > sBigoInterTool.getRevenuePerImpression()) {
                    RevenueNotifier.INSTANCE.notifyLoss(sBigoInterTool, sApplovinInterTool);
                    // The Bigo ad is only destroyed here, not reloaded, while the field still
                    // holds the same instance.
                    UnityTool.initSingleInterAd(sBigoInterTool);
                    return "MAX";
                } else {
                    RevenueNotifier.INSTANCE.notifyWin(sBigoInterTool, sApplovinInterTool);
                    initSingleInterAd(sApplovinInterTool);
                }
            }
            // Also reached when Bigo is ready but no MAX tool exists; no win or loss is reported
            // in that case.
            return "Bigo";
        } else {
            return "MAX";
        }
    }

    /**
     * Same choice as getMoreRevenueForInter, but a losing Bigo reward ad is reloaded through
     * initSingleRewardAd instead of only destroyed.
     */
    private static String getMoreRevenueForReward() {
        if (!AdSdkManager.isRuUser()) {
            return "MAX";
        }
        if (sBigoRewardTool != null && sBigoRewardTool.isAdReady()) {
            if (sApplovinRewardTool != null) {
                LogUtil.d("applovin_reward", "applovin revenue:" + sApplovinRewardTool.getRevenue()
                        + " bigo revenue:" + sBigoRewardTool.getRevenuePerImpression());
                // Same rule as for interstitials, with the Bigo value also per impression,
                // and ties again go to Bigo.
                if (sApplovinRewardTool.getRevenue() > sBigoRewardTool.getRevenuePerImpression()) {
                    RevenueNotifier.INSTANCE.notifyLoss(sBigoRewardTool, sApplovinRewardTool);
                    UnityTool.initSingleRewardAd(sBigoRewardTool);
                    return "MAX";
                } else {
                    RevenueNotifier.INSTANCE.notifyWin(sBigoRewardTool, sApplovinRewardTool);
                    initSingleRewardAd(sApplovinRewardTool);
                }
            }
            return "Bigo";
        } else {
            return "MAX";
        }
    }

    /**
     * Creates the AdMob open-ad tool once. An empty id leaves the field null, and later calls keep
     * the first instance even if the config changes.
     */
    public static void initAdmobOpenAd() {
        LogUtil.d("admob_open", "initAdmobOpenAd");
        String adUnitId = sBaseLibInitData.getAdmobOpenAdId();
        if (!TextUtils.isEmpty(adUnitId)) {
            if (sAdmobOpenAdTool == null) {
                sAdmobOpenAdTool = new AdmobOpenAdTool(adUnitId);
            }
        }
    }

    /**
     * Unlike the other init helpers there is no null check, so each call with a non-empty id
     * builds a new banner tool and replaces the field.
     */
    private static void initBannerAd(Activity ctx, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        sApplovinBannerTool = new MaxBannerAdTool(ctx, adUnitId);
    }

    /**
     * Takes Object so either platform's tool can be passed. A MAX tool is destroyed and replaced
     * by a new one with the same unit id on the current activity, which changes
     * sApplovinInterTool. A Bigo tool is destroyed in place. Null or any other type does nothing.
     */
    private static void initSingleInterAd(Object tool) {
        if (tool != null) {
            if (tool instanceof InterstitialAd2) {
                InterstitialAd2 applovinInterTool = (InterstitialAd2) tool;
                String applovinInterAdId = applovinInterTool.getAdUnitId();
                applovinInterTool.destroyAd("revenue", false);
                sApplovinInterTool = new InterstitialAd2(BaseLibApp.getCurrentActivity(), applovinInterAdId);
            } else if (tool instanceof BigoInterstitialAd) {
                BigoInterstitialAd bigoInterTool = (BigoInterstitialAd) tool;
                bigoInterTool.destroyAd("revenue", false);
            }
        }
    }

    /**
     * Reward version of initSingleInterAd: a MAX tool is rebuilt with the same unit id, and a Bigo
     * tool reloads itself through loadAdByDestroy.
     */
    private static void initSingleRewardAd(Object tool) {
        if (tool != null) {
            if (tool instanceof AppLovinRewardAd) {
                AppLovinRewardAd applovinRewardTool = (AppLovinRewardAd) tool;
                String applovinRewardAdId = applovinRewardTool.getAdUnitId();
                applovinRewardTool.destroyAd("revenue", false);
                sApplovinRewardTool = new AppLovinRewardAd(BaseLibApp.getCurrentActivity(), applovinRewardAdId);
            } else if (tool instanceof BigoRewardAd) {
                BigoRewardAd bigoRewardAd = (BigoRewardAd) tool;
                bigoRewardAd.loadAdByDestroy("revenue", false);
            }
        }
    }


    /**
     * Like the other private init helpers, this is a no-op for an empty id and creates the tool
     * only when the field is still null. A second call with a different id therefore keeps the
     * first tool.
     */
    private static void initBigoInterAd(Context ctx, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (sBigoInterTool == null) {
            sBigoInterTool = new BigoInterstitialAd(ctx, adUnitId);
        }
    }

    private static void initInterAd(Activity ctx, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (sApplovinInterTool == null) {
            sApplovinInterTool = new InterstitialAd2(ctx, adUnitId);
        }
    }

    private static void initBigoOpenAd(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (sBigoOpenAdTool == null) {
            sBigoOpenAdTool = new BigoOpenAd(adUnitId);
        }
    }

    private static void initOpenAd(Context ctx, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (sApplovinOpenAdTool == null) {
            sApplovinOpenAdTool = new AppOpenAdManager(adUnitId);
        }
    }

    private static void initRewardAd(Activity ctx, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (sApplovinRewardTool == null) {
            sApplovinRewardTool = new AppLovinRewardAd(ctx, adUnitId);
        }
    }

    /**
     * True when either platform's interstitial is on screen; a null tool counts as not showing.
     */
    public static boolean isInterAdShowing() {
        return isShowingApplovinInterAd() || isShowingBigoInterAd();
    }

    /**
     * Shares its name with the public field; calling it is the only way in this class that the
     * field becomes true.
     */
    public static void isLoadingFinish() {
        isLoadingFinish = true;
    }

    public static boolean isRewardAdShowing() {
        return isShowingApplovinRewardAd() || isShowingBigoRewardAd();
    }

    public static boolean isShowingAdmobOpenAd() {
        return sAdmobOpenAdTool != null && sAdmobOpenAdTool.isShowing();
    }

    public static boolean isShowingApplovinInterAd() {
        return sApplovinInterTool != null && sApplovinInterTool.isShowing();
    }

    public static boolean isShowingApplovinRewardAd() {
        return sApplovinRewardTool != null && sApplovinRewardTool.isShowing();
    }

    public static boolean isShowingBigoInterAd() {
        return sBigoInterTool != null && sBigoInterTool.isShowing();
    }

    public static boolean isShowingBigoRewardAd() {
        return sBigoRewardTool != null && sBigoRewardTool.isShowing();
    }


    /**
     * Only the stored references are cleared. Proxies already handed to ad tools captured the
     * original listener and still call it when an ad closes.
     */
    public static void removeAllAdListener() {
        removeRewardListener();
        removeInterListener();
    }

    public static void removeInterListener() {
        if (sAdCloseListener != null) sAdCloseListener = null;
    }

    public static void removeRewardListener() {
        if (sRewardAdCloseListener != null) sRewardAdCloseListener = null;
    }

    /**
     * 回到首页
     */
    public static void returnHome() {
        // The game task is sent to the back before the launch-activity check, so it is moved back
        // even when the method then returns without opening anything.
        Activity unityActivity = BaseLibApp.getUnityActivity();
        unityActivity.moveTaskToBack(true);

        LogUtil.e("dbg", "returnHome");
        if (sBaseLibInitData.getLaunchActivity() == null) {
            // Debug builds fail loudly on a missing launch activity; release builds just return.
            if (BaseLibApp.debuggable) {
                throw new IllegalArgumentException("HomeActClazz is null");
            }
            return;
        }
        PreferenceStore.getInstance().putBoolean("unity_page_now", false);
        Intent intent = new Intent();
        // NEW_TASK is required because the intent is started from the application's base context,
        // not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(BaseLibApp.getInstance().getBaseContext(), sBaseLibInitData.getLaunchActivity());
        startActivityFromContext(BaseLibApp.getInstance().getBaseContext(), intent);
    }


    /**
     * Fallback for when the chosen reward ad is not ready. It shows a loading dialog and retries
     * once after 5000 ms. If the activity should not show dialogs, it reports a failed reward
     * (false, 0) at once.
     */
    private static void rewardAdDelayLoading(final Activity ctx, String entrance, final RewardAdCloseListener listener) {
        if (!DialogUtil.isShouldShow(ctx)) {
            if (null != listener) {
                listener.adClose(false, 0);
            }
            return;
        }
        // If the dialog calls finish, the listener is told the reward failed with (false, 0).
        final LoadingDialog loadingDialog = new LoadingDialog(ctx, new LoadingDialogListener() {
            @Override
            public void finish() {
                if (null != listener) {
                    listener.adClose(false, 0);
                }
            }
        });
        // Showing is posted to the UI thread and skipped when the activity may no longer show
        // dialogs; in that case the delayed retry below does nothing, because it only runs while
        // the dialog is showing.
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!DialogUtil.isShouldShow(ctx)) {
                    return;
                }
                loadingDialog.show();
            }
        });
        // The retry runs 5000 ms later only if the dialog is still up, so a dialog closed earlier
        // ends the flow through its finish callback instead.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    if (!DialogUtil.isShouldShow(ctx)) {
                        if (null != listener) {
                            listener.adClose(false, 0);
                        }
                        return;
                    }
                    loadingDialog.dismiss();
                    // The platform is chosen again after the wait, since either ad may have loaded
                    // in the meantime; this can discard the losing ad as in the first choice.
                    String adPlatform = getMoreRevenueForReward();
                    if ("MAX".equals(adPlatform) && sApplovinRewardTool.isAdReady()) {
                        sApplovinRewardTool.showAd(ctx, entrance, listener);
                    } else if ("Bigo".equals(adPlatform) && sBigoRewardTool.isAdReady()) {
                        sBigoRewardTool.showAd(entrance, listener);
                    } else {
                        if (null != listener) {
                            listener.adClose(false, 0);
                        }
                    }
                }
            }
        }, 5000L);
    }

    /**
     * Forwards a message to a game object named "MainThreadHandler" through UnitySendMessage. Any
     * failure, such as the Unity player class being absent, is logged and swallowed, so the caller
     * gets no error.
     */
    public static void sendMsgToUnity(String methodName, String content) {
        LogUtil.i("UnityTool", "sendMsgToUnity methodName = " + methodName + ", content = " + content);
        try {
            // Looked up by reflection so the library does not depend on the Unity player classes
            Class.forName("com.unity3d.player.UnityPlayer")
                    .getMethod("UnitySendMessage", String.class, String.class, String.class)
                    .invoke(null, "MainThreadHandler", methodName, content);
        } catch (Exception e) {
            LogUtil.e("UnityTool", "invoke UnitySendMessage failed", e);
        }
    }

    public static void setAdUnifyListener(AdUnifyListener listener) {
        adUnifyListener = listener;
    }

    /**
     * Only replaces the stored config. Tools already built keep their old unit ids, because the
     * init helpers create each tool only once.
     */
    public static void init(@NonNull final AdConfig2 initData) {
        sBaseLibInitData = initData;
    }

    /**
     * Builds the Bigo open, interstitial and reward tools in that order; each one is skipped when
     * its id is empty.
     */
    public static void initBigoAdUnit(Context ctx) {
        LogUtil.d("bigo_sdk", "initBigoAdUnit");
        initBigoOpenAd();
        initBigoInterAd(ctx, sBaseLibInitData.getBigoInterAdId());
        initBigoRewardAd(ctx, sBaseLibInitData.getBigoRewardAdId());
    }

    public static void initBigoOpenAd() {
        LogUtil.e("applovin_sdk", "initBigoOpenAd");
        String adUnitId = sBaseLibInitData.getBigoOpenAdId();
        initBigoOpenAd(adUnitId);
    }

    private static void initBigoRewardAd(Context ctx, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (sBigoRewardTool == null) {
            sBigoRewardTool = new BigoRewardAd(adUnitId);
        }
    }


    /**
     * The empty-id check repeats the one inside initOpenAd, so an empty id returns here without
     * further calls.
     */
    public static void initOpenAdUnit(Context ctx) {
        LogUtil.e("applovin_sdk", "initOpenAdUnit");
        String adUnitId = sBaseLibInitData.getApplovinOpenAdId();
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        UnityTool.initOpenAd(ctx, adUnitId);
    }

    @Keep
    public static void initAdUnit(Activity ctx) {
        LogUtil.e("applovin_sdk", "initAdUnit");
        initOpenAd(ctx, sBaseLibInitData.getApplovinOpenAdId());
        initRewardAd(ctx, sBaseLibInitData.getApplovinRewardAdId());
        initInterAd(ctx, sBaseLibInitData.getApplovinInterAdId());
        initBannerAd(ctx, sBaseLibInitData.getApplovinBannerId());
        if (!TextUtils.isEmpty(sBaseLibInitData.getApplovinNativeId())) {
            if (sApplovinNativeTool == null) {
                sApplovinNativeTool = new NativeAdManager(ctx, sBaseLibInitData.getApplovinNativeId());
            }
        }
        if (!TextUtils.isEmpty(sBaseLibInitData.getApplovinMRECsId())) {
            if (sApplovinMRECsTool == null) {
                sApplovinMRECsTool = new MrecAd(ctx, sBaseLibInitData.getApplovinMRECsId());
            }
        }
    }

    @Keep
    public static void initBannerAdUnit(Activity ctx) {
        UnityTool.initBannerAd(ctx, sBaseLibInitData.getApplovinBannerId());
    }

    @Keep
    public static void showAdDebugger(final Activity ctx) {
        AdSdkManager.showMediationDebugger(ctx);
    }

    @Keep
    public static void showRateDialog(final Activity ctx, final RateDialogListener listener) {
        RateDialogHelper.showRateDialog(ctx, listener);
    }


    @Keep
    public static void showFullVideoAD(final boolean isFromUnity, final String entrance, final AdCloseListener listener) {
        // Reports to the caller first and then to adUnifyListener; every outcome of this method
        // goes through here except the fast-click return.
        final AdCloseListener proxyListener = new AdCloseListener() {
            @Override
            public void adClose(boolean success) {
                if (null != listener) {
                    listener.adClose(success);
                }
                if (adUnifyListener != null) {
                    adUnifyListener.fullAdClose(success);
                }
            }
        };

        // A rejected double click returns without calling any listener, so the caller gets no
        // result for that tap.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        sAdCloseListener = listener;
        LogUtil.e("applovin_inter", "showInterAD: " + entrance);
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The activity is fetched on the UI thread. Without one, or with the entrance
                // switched off, the result is an immediate false.
                final Activity ctx = AppUtils.getWeakActivity(isFromUnity);
                if (null == ctx) {
                    proxyListener.adClose(false);
                    return;
                }
                //杀广告开关
                if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
                    proxyListener.adClose(false);
                    return;
                }
                // Decided only after the switch check passes, so a closed entrance does not
                // discard any loaded ad.
                String adPlatform = getMoreRevenueForInter();
                LogUtil.d("applovin_inter", "showInterAD select adPlatform = " + adPlatform);
                if ("MAX".equals(adPlatform)) {//选择Max通道
                    AdEventTracker.trackTrigger(entrance, "mobpub_media_screen", null);
                    if (sApplovinInterTool != null) {
                        if (sApplovinInterTool.isReady()) {
                            sApplovinInterTool.show(entrance, proxyListener);
                        } else {
                            proxyListener.adClose(false);
                        }
                    } else {
                        // A missing tool triggers creation for next time, and this request still
                        // fails at once.
                        UnityTool.initAdUnit(ctx);
                        proxyListener.adClose(false);
                    }
                } else {//选择Bigo通道
                    AdEventTracker.trackTrigger(entrance, "bigo_inter", null);
                    if (UnityTool.sBigoInterTool != null) {
                        if (UnityTool.sBigoInterTool.isAdReady()) {
                            UnityTool.sBigoInterTool.showAd(entrance, proxyListener);
                        } else {
                            proxyListener.adClose(false);
                        }
                    } else {
                        // Builds all Bigo tools, then fails this request; a later call may find
                        // the interstitial ready.
                        UnityTool.initBigoAdUnit(ctx);
                        proxyListener.adClose(false);
                    }
                }
            }
        });
    }

    /**
     * Mrecs
     */
    @Keep
    public static void showMRECsAd(final boolean isFromUnity, final String entrance, final ViewGroup container, final AdCloseListener listener) {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        // The caller's listener is called directly here, not the proxy, so adUnifyListener is not
        // told, and the listener must be non-null on this path.
        if (null == container) {
            listener.adClose(false);
            return;
        }
        final AdCloseListener proxyListener = new AdCloseListener() {
            @Override
            public void adClose(boolean success) {
                if (null != listener) {
                    listener.adClose(success);
                }
                if (adUnifyListener != null) {
                    adUnifyListener.fullAdClose(success);
                }
            }
        };
        // Stored in the same field as the interstitial listener, so showing an MREC replaces a
        // stored interstitial listener.
        sAdCloseListener = listener;
        LogUtil.i("applovin_mrecs", "showMRECsAd: " + entrance);
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                final Activity ctx = AppUtils.getWeakActivity(isFromUnity);
                if (null == ctx) {
                    proxyListener.adClose(false);
                    LogUtil.i("applovin_mrecs", "act is null" + entrance);
                    return;
                }
                //杀广告开关
                if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
                    LogUtil.i("applovin_mrecs", "config close" + entrance);
                    proxyListener.adClose(false);
                    return;
                }
                AdEventTracker.trackTrigger(entrance, "mobpub_media_mrecs", null);
                // A present MREC tool gets the request even if no ad is loaded; it reports through
                // the proxy itself.
                if (sApplovinMRECsTool != null) {
                    sApplovinMRECsTool.showInContainer(entrance, container, proxyListener);
                } else {
                    LogUtil.i("applovin_mrecs", "tool is null" + entrance);
                    UnityTool.initAdUnit(ctx);
                    proxyListener.adClose(false);
                }
            }
        });
    }

    /**
     * 控制banner显示
     */
    @Keep
    public static void showBannerAds(final String entrance) {
        // The switch is checked before posting, on the caller's thread. No listener exists, so a
        // closed switch or a null tool simply shows nothing.
        if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
            return;
        }
        AdEventTracker.trackTrigger(entrance, "mobpub_media_banner", null);
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (sApplovinBannerTool != null) {
                    sApplovinBannerTool.showBanner();
                }
            }
        });
    }

    @Keep
    public static void hideBannerAds() {
        // Removes the banner view on the UI thread; does nothing if no banner tool was built.
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (sApplovinBannerTool != null) {
                    sApplovinBannerTool.removeBannerView();
                }
            }
        });
    }

    @Keep
    public static void showNativeAd(final boolean isFromUnity, final String entrance, final ViewGroup adView, final AdListener listener) {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        // As in showMRECsAd, the caller's listener is used directly here, so it must be non-null,
        // and adUnifyListener is not notified.
        if (null == adView) {
            listener.adClose(false);
            return;
        }
        final AdListener proxyListener = new AdListener() {
            @Override
            public void adClose(boolean success) {
                if (null != listener) {
                    listener.adClose(success);
                }
                if (adUnifyListener != null) {
                    adUnifyListener.fullAdClose(success);
                }
            }

            // Failure and pre-show events go only to the caller; just close results also reach
            // adUnifyListener.
            @Override
            public void adFailed() {
                if (null != listener) {
                    listener.adFailed();
                }
            }

            @Override
            public void adPreShow() {
                if (null != listener) {
                    listener.adPreShow();
                }
            }
        };
        LogUtil.i("applovin_native", "showNativeAd: " + entrance);
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                final Activity ctx = AppUtils.getWeakActivity(isFromUnity);
                if (null == ctx) {
                    proxyListener.adClose(false);
                    return;
                }
                //杀广告开关
                if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
                    proxyListener.adClose(false);
                    return;
                }
                AdEventTracker.trackTrigger(entrance, "mobpub_media_native", null);

                // Runs on every call, so the native tool is built on first use when its id is
                // configured. The else branch below is then reached only when the native id is
                // empty.
                initAdUnit(ctx);
                LogUtil.i("applovin_native", "sApplovinNativeTool: " + sApplovinNativeTool);
                if (sApplovinNativeTool != null) {
                    sApplovinNativeTool.showAd(entrance, adView, proxyListener);
                } else {
                    UnityTool.initAdUnit(ctx);
                    proxyListener.adClose(false);
                }
            }

        });
    }

    @Keep
    public static void showRewardAD(final boolean isFromUnity, final String entrance, final RewardAdCloseListener listener) {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        final RewardAdCloseListener proxyListener = new RewardAdCloseListener() {
            @Override
            public void adClose(boolean success, int count) {
                if (null != listener) {
                    listener.adClose(success, count);
                }
                if (adUnifyListener != null) {
                    adUnifyListener.rewardAdClose(success, count);
                }
            }
        };
        // Stored before the posted task runs, so it reflects this call even if the task later
        // fails.
        sRewardAdCloseListener = listener;
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                final Activity ctx = AppUtils.getWeakActivity(isFromUnity);
                if (null == ctx) {
                    proxyListener.adClose(false, 0);
                    return;
                }
                //杀广告开关
                if (!AdConfigManager.getInstance().isConfigOpen(entrance)) {
                    proxyListener.adClose(false, 0);
                    return;
                }
                String adPlatform = getMoreRevenueForReward();
                if ("MAX".equals(adPlatform)) {
                    // notReady is true when the tool exists but has no ad ready. A missing tool
                    // tracks false.
                    boolean notReady = false;
                    if (sApplovinRewardTool != null) {
                        notReady = !sApplovinRewardTool.isAdReady();
                    }
                    AdEventTracker.trackTrigger(entrance, "mobpub_media_reward", String.valueOf(notReady));
                    if (sApplovinRewardTool != null) {
                        if (sApplovinRewardTool.isAdReady()) {
                            sApplovinRewardTool.showAd(ctx, entrance, proxyListener);
                        } else {
                            rewardAdDelayLoading(ctx, entrance, proxyListener);
                        }
                    } else {
                        UnityTool.initAdUnit(ctx);
                        proxyListener.adClose(false, 0);
                    }
                } else {
                    boolean notReady = false;
                    if (sBigoRewardTool != null) {
                        notReady = !sBigoRewardTool.isAdReady();
                    }
                    // The flag is passed as a string, "true" or "false".
                    AdEventTracker.trackTrigger(entrance, "bigo_reward", String.valueOf(notReady));
                    LogUtil.d("applovin_reward", "showRewardAD:select bigo");
                    if (UnityTool.sBigoRewardTool != null) {
                        if (UnityTool.sBigoRewardTool.isAdReady()) {
                            sBigoRewardTool.showAd(entrance, proxyListener);
                        } else {
                            rewardAdDelayLoading(ctx, entrance, proxyListener);
                        }
                    } else {
                        // Builds all Bigo tools and fails this request, matching the interstitial
                        // path.
                        UnityTool.initBigoAdUnit(ctx);
                        proxyListener.adClose(false, 0);
                    }
                }
            }

        });
    }

    /**
     * A single 25 ms vibration, skipped when the device has no vibrator.
     */
    public static void vibrate() {
        Context context = BaseLibApp.getAppContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (null != vibrator) {
            if (vibrator.hasVibrator()) {
                try {
                    // A NullPointerException from the vibrate call is caught and ignored.
                    vibrator.vibrate(25);
                } catch (NullPointerException e) {
                }
            }
        }
    }

    @Keep
    public static void email(String url, EmailManager.EmailResponseListener emailResponseListener) {
        EmailManager.getInstance().email(url, emailResponseListener);
    }

    @Keep
    public static String getShareLink() {
        String shareUrl = ShotConfigManager.getInstance().getShareLink();
        LogUtil.e("shot", "shareLink:" + shareUrl);
        return shareUrl;
    }

    /**
     * 获取触发概率
     */
    public static String AdProbConfig() {
        String probConfig = ShotConfigManager.getInstance().getAdsProbability();
        if (TextUtils.isEmpty(probConfig)) {
            probConfig = "";
        }
        return probConfig;
    }

    /**
     * Same empty-to-"" rule as AdProbConfig.
     */
    public static String levelConfig() {
        String levelConfig = ShotConfigManager.getInstance().getLevelConfig();
        if (TextUtils.isEmpty(levelConfig)) {
            levelConfig = "";
        }
        return levelConfig;
    }

    public static void feedback(String content, FeedbackManager.FeedbackListener listener) {
        FeedbackManager.getInstance().feedback(content, listener);
    }

    /**
     * 获取本地时间戳
     */
    public static long getLocalTimeStamp(long utcTime) {
        // Offset comes from the configured zone at the given instant, daylight saving included.
        // For utcTime 0 and a UTC+8 zone the offset is 28,800,000 ms, so the result is 28,800,000.
        // Java maps an unknown zone id to GMT, giving offset 0.
        TimeZone timeZone = TimeZone.getTimeZone(UnityBaseTool.getTimeZone());
        int offset = timeZone.getOffset(utcTime);
        return utcTime + offset;
    }

    public static long getNetTimeStamp() {
        // -1 means no server time has been stored, and device time is returned instead.
        long netTimeStamp = PreferenceStore.getInstance().getLong("key_net_timestamp", -1);
        if (netTimeStamp == -1L) {
            return System.currentTimeMillis();
        }
        long localTimeStamp = PreferenceStore.getInstance().getLong("key_local_timestamp", -1);
        // Advances the stored server time by the device time elapsed since it was saved. For a
        // stored net 1,000,000, stored local 900,000 and now 950,000, the interval is 50,000 and
        // the result is 1,050,000.
        long interval = System.currentTimeMillis() - localTimeStamp;
        long currNetTime = netTimeStamp + interval;
        LogUtil.e("dbg", "interSysTime:" + interval + " currNetTIme:" + currNetTime);
        return currNetTime;
    }

    public static void shareApp(String text) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND); //操作 设置为发送
        share.setType("text/plain");  //分享的内容设置为文本 包含链接
        share.putExtra(Intent.EXTRA_TEXT, text); //添加文字
        // The chooser has no title. Nothing is started if there is no Unity activity.
        Intent chooser = Intent.createChooser(share, null);
        Activity ctx = BaseLibApp.getUnityActivity();
        if (ctx != null)
            startActivityFromActivity(ctx, chooser);
    }

    /**
     * 跳转到金币提现Activity
     */
    public static void goToCashActivity() {
        // Gated first on the bonus switch, then on a configured target activity; both failures are
        // silent in release builds and only logged in debug.
        if (!UnityBaseTool.isBonusShow()) {
            if (BaseLibApp.debuggable) {
                LogUtil.e("dbg", "金币开关关闭，不进入金币提现页");
            }
            return;
        }

        LogUtil.e("dbg", "goToCashActivity");
        if (sBaseLibInitData.getTargetActivity() == null) {
            if (BaseLibApp.debuggable) {
                LogUtil.e("dbg", "CoinCashOutActClazz is null");
            }
            return;
        }
        Intent intent = new Intent();
        // NEW_TASK is needed for the same reason as in returnHome: the start comes from the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(BaseLibApp.getInstance().getBaseContext(), sBaseLibInitData.getTargetActivity());
        startActivityFromContext(BaseLibApp.getInstance().getBaseContext(), intent);
    }

    public static String getBonus() {
        // The bonus is kept as a string with default "0", and setBonus stores whatever string it
        // is given.
        return PreferenceStore.getInstance().getString("key_bonus", "0");
    }

    public static void setBonus(String bonus) {
        PreferenceStore.getInstance().putString("key_bonus", bonus);
    }

    public static void showBigoOpenAd(String entrance, OpenAdCallback callback) {
        // A missing tool is created for next time and the callback is closed at once, so callback
        // must be non-null.
        if (sBigoOpenAdTool == null) {
            initBigoOpenAd();
            LogUtil.e("admob_open", "sBigoOpenAdTool == null");
            callback.onAdClose();
        } else if (!sBigoOpenAdTool.isAdReady()) {
            LogUtil.e("admob_open", "BigoOpenAdTool.is Not AdReady()");
            callback.onAdClose();
        } else {
            LogUtil.d("admob_open", "showAdIfAReady");
            // When an ad is ready, the entrance and callback go to the tool and onAdClose is not
            // called here.
            UnityTool.sBigoOpenAdTool.updateEntrance(entrance, callback);
        }
    }

    public static void showRateDialog(final RateDialogListener rateDialogListener) {
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Always asks for the Unity-side activity. Without one, the listener gets
                // finish(false) and no dialog appears.
                final Activity ctx = AppUtils.getWeakActivity(true);
                if (null == ctx) {
                    if (null != rateDialogListener) {
                        rateDialogListener.finish(false);
                    }
                    return;
                }
                RateDialogHelper.showDialog(ctx, rateDialogListener);
            }
        });
    }

    /**
     * A null intent is ignored; otherwise the activity starts it directly.
     */
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same as startActivityFromActivity but through a Context, which needs NEW_TASK when it is not
     * an activity.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
