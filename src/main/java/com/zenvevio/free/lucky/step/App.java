/*
 * Application class of the step app. On creation it resets a stored page flag, watches the process
 * lifecycle and registers an ad close listener that grants a raffle ticket. createConfig supplies
 * the launch and target activities with the ad and attribution keys. onResult schedules an upload
 * of the user's country and time zone on the thread pool and loads the exchange rate and currency
 * symbol into the cash-out cache. attachBaseContext installs MultiDex.
 */
package com.zenvevio.free.lucky.step;

import android.content.Context;
import androidx.multidex.MultiDex;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.zenvevio.free.lucky.step.base.activity.StepActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutActivity;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.UserDataParam;

import app.ads.AdConfig2;
import app.storage.PreferenceStore;
import app.cashout.cache.CashOutApi;
import app.cashout.cache.CashOutCache;
import app.cashout.cache.WithdrawRepository;
import app.analytics.events.EventMessage;
import app.rensarex.LotteryTabHelper;
import app.util.TicketBalance;

import org.greenrobot.eventbus.EventBus;

public class App extends BaseLibApp {

    private void syncUserData() {
        // The stored country is used first; the SIM country serves only as the default when none
        // is stored.
        UserDataParam data = new UserDataParam(
                PreferenceStore.getInstance().getString("key_user_country", StatAppUtil.getSimCountry(this)),
                UnityBaseTool.getTimeZone(),
                0);
        CashOutApi.getInstance().uploadUserData(data, null);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/zenvevio/free/lucky/step/App;->onCreate()V");
        // Called before super.onCreate, so it comes ahead of the base library's start-up.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        LogUtil.e("StepModule", "App onCreate");
        // Cleared on each process start, so a value left from an earlier run does not carry over.
        PreferenceStore.getInstance().putBoolean("unity_page_now", false);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleHelper());
        // Runs after an ad closes: adds a raffle ticket and notifies subscribers
        Runnable runnable = () -> {
            // Only while the lottery tab can be shown; otherwise a rewarded close has no effect.
            // For example a balance of 4 becomes 5, then event 8 is posted.
            if (LotteryTabHelper.INSTANCE.canShowLotteryTab()) {
                TicketBalance.INSTANCE.setBalance(TicketBalance.INSTANCE.getBalance() + 1);
                EventBus.getDefault().post(new EventMessage(8));
            }
        };
        UnityTool.setAdUnifyListener(new AdUnifyCloseListener(this, runnable));
    }

    @Override
    public AdConfig2 createConfig() {
        return new AdConfig2.Builder()
                .setLaunchActivity(StepActivity.class)
                .setTargetActivity(CashOutActivity.class)
                .setApplovinOpenAdId("YOUR_APPLOVIN_OPEN_AD_ID")
                .setApplovinRewardAdId("YOUR_APPLOVIN_REWARD_AD_ID")
                .setApplovinInterAdId("YOUR_APPLOVIN_INTER_AD_ID")
                .setApplovinBannerId("YOUR_APPLOVIN_BANNER_ID")
                .setApplovinNativeId("YOUR_APPLOVIN_NATIVE_ID")
                .setApplovinMRECsId("YOUR_APPLOVIN_MRECS_ID")
                .setBigoAppId("YOUR_BIGO_APP_ID")
                .setBigoOpenAdId("YOUR_BIGO_OPEN_AD_ID")
                .setBigoRewardAdId("YOUR_BIGO_REWARD_AD_ID")
                .setBigoInterAdId("YOUR_BIGO_INTER_AD_ID")
                .setAdmobOpenAdId("YOUR_ADMOB_OPEN_AD_ID")
                .setTenjinApiKey("YOUR_TENJIN_API_KEY")
                .build();
    }

    @Override
    public void onResult(boolean result) {
        LogUtil.d("user_ip", "result:" + result);
        // The sync waits 2000 ms when no user IP is stored yet and 100 ms when one is, and runs
        // off the calling thread.
        TaskManager.execThreadPoolTaskDelay(this::syncUserData,
                PreferenceStore.getInstance().getUserIp().isEmpty() ? 2000L : 100L);
        // The money detail's rate and currency, stored as the money page's load stores them: the
        // earn tab, the bonus page and the records show amounts in them before that page is opened.
        WithdrawRepository.getInstance().requestMoneyDetail((success, dto) -> {
            if (success) {
                // The rate is stored as its String.valueOf text; on failure nothing is written, so
                // any earlier cached rate and symbol remain.
                CashOutCache.getInstance().setMoneyExchange(String.valueOf(dto.getExchangeRate()));
                CashOutCache.getInstance().setCurrencySymbol(dto.getCurrencySymbol());
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after super.attachBaseContext, once the base context it needs is attached.
        MultiDex.install(this);
    }

}
