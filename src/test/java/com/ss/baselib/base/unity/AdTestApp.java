/*
 * Application class for the ad tests, plus the static helpers they share. onCreate starts
 * BackendServer before BaseLibApp's own start-up, and createConfig supplies ids for each network
 * and format. freshAds resets ad singletons by reflection, and startAds brings up the ad SDK on a
 * resumed HostActivity. idle advances the main looper's clock so that posted and delayed tasks
 * run.
 */
package com.ss.baselib.base.unity;

import android.app.Activity;
import android.os.Looper;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.ad.openad.OpenAdManager;
import com.ss.baselib.base.util.AppUtils;
import com.zenvevio.free.lucky.step.base.activity.StepActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import app.ads.AdConfig2;
import app.ads.mediation.AdSdkManager;
import app.ads.open.OpenAdChooser;
import app.storage.PreferenceStore;
import backend.BackendServer;
import standin.AdStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ad tests' application: BaseLibApp with every ad id set, on the stand-in backend. The ad
 * singletons live in statics, which outlast one test, so {@link #freshAds} clears them.
 */
public class AdTestApp extends BaseLibApp {
    @Override
    public void onCreate() {
        try {
            // Started before super.onCreate so the base app's start-up requests have a server to
            // reach; an IOException here makes app creation fail.
            BackendServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public AdConfig2 createConfig() {
        // Each id names one network and format; the tests look for bigo_open and bigo_reward in
        // analytics logs.
        return new AdConfig2.Builder()
                .setLaunchActivity(StepActivity.class).setTargetActivity(CashOutActivity.class)
                .setApplovinOpenAdId("max_open").setApplovinRewardAdId("max_reward")
                .setApplovinInterAdId("max_inter").setApplovinBannerId("max_banner")
                .setApplovinNativeId("max_native").setApplovinMRECsId("max_mrec")
                .setBigoAppId("bigo_app").setBigoOpenAdId("bigo_open")
                .setBigoRewardAdId("bigo_reward").setBigoInterAdId("bigo_inter")
                .setAdmobOpenAdId("admob_open").build();
    }

    @Override
    public void onResult(boolean result) {
    }

    /** No ad tool but AdMob's fresh one (as the app start makes it), no ad state, no recent click; a user outside Russia. */
    public static void freshAds() throws ReflectiveOperationException {
        // Nulls every static object field of UnityTool so no ad tool from an earlier test
        // survives; the AdConfig2 field is kept so the configured ids stay, and primitive fields
        // are left alone.
        for (Field f : UnityTool.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive() && f.getType() != AdConfig2.class) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // Long.MIN_VALUE / 2 puts the last click far in the past without overflow: now minus it is
        // about 4.6e18, below Long.MAX_VALUE, whereas now minus Long.MIN_VALUE would wrap
        // negative.
        clear(AppUtils.class, null, "lastClickTime", Long.MIN_VALUE / 2);
        for (String name : new String[]{"bigoReady", "applovinReady", "resultPending"}) {
            clear(OpenAdChooser.class, OpenAdChooser.getInstance(), name, false);
        }
        for (String name : new String[]{"waitingForAd", "adShowing", "admobReady"}) {
            clear(OpenAdManager.class, OpenAdManager.getInstance(), name, false);
        }
        OpenAdManager.getInstance().release();
        AdStandIn.failLoads = false;
        AdSdkManager.INSTANCE.setNeedBigoAd(false);
        // US is the default country, so Bigo stays out unless a test sets RU.
        PreferenceStore.getInstance().putString("key_user_country", "US");
        // Rebuilds the AdMob open ad tool that the loop above nulled, as app start does.
        UnityTool.initAdmobOpenAd();
    }

    private static void clear(Class<?> cls, Object target, String name, Object value) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** A resumed activity, then the SDK start as StepActivity runs it, with its 2.5 s wait passed. */
    public static Activity startAds() {
        // setup brings the activity to resumed before the SDK init sees it, and the 3000 ms idle
        // passes the 2.5 s wait.
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        AdSdkManager.INSTANCE.init(activity);
        idle(3000);
        return activity;
    }

    public static void idle(long millis) {
        // Advances Robolectric's paused main looper by the given time, running every task due
        // within it, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static class HostActivity extends Activity {
    }
}
