/*
 * Application base class that, in the main process, runs the shared startup, tracks whether any
 * activity is visible, and keeps weak references to the current Unity and Android activities for
 * static lookup. onCreate stores the instance and context, then initBaseLib reads the subclass
 * config from createConfig and, only in the main process, registers the lifecycle callbacks, calls
 * initServices and creates the helper. initServices starts advertising-ID collection on the thread
 * pool, reports app info and loads network configs. Lifecycle callbacks update the
 * started-activity count, the foreground flag and the Android activity reference that
 * getCurrentActivity falls back to.
 */
package com.ss.baselib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ss.baselib.base.netConfig.AdConfigManager;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.util.PackageUtil;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.unity.MessengerHandler;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.util.ToolUtil;

import app.ads.AdConfig2;
import app.revenue.AdImpressionTracker;
import com.ss.baselib.base.stat.Analytics;
import app.ads.sdk.module.helper.AppHelper;
import app.ads.sdk.module.stat.log.StatLog;
import app.ads.sdk.module.services.manager.AppServices;
import app.storage.PreferenceStore;
import app.ads.sdk.module.tracking.ActivityTracker;
import app.firebase.AttributionParams;
import app.firebase.FirebaseUserProps;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.litepal.LitePal;

public abstract class BaseLibApp extends Application implements AppServices.Callback {

    /**
     * Set in onCreate, so getAppContext and getContext return null if called before it.
     */
    private static Context appContext;
    private static BaseLibApp instance;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Keep
    public static MessengerHandler sMessengerHandler = new MessengerHandler(Looper.getMainLooper());

    /**
     * Copied from AppUtils.isDebuggable in onCreate; false until then.
     */
    public static boolean debuggable = false;

    /**
     * Created only in the main process, after the lifecycle callbacks are registered, so the
     * callbacks check it for null.
     */
    private AppHelper helper;
    private static WeakReference<Activity> unityActivityRef;
    private static WeakReference<Activity> androidActivityRef;

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; inForeground turns
     * false when it drops to zero or below.
     */
    private int startedActivityCount = 0;
    /**
     * Starts true so the first activity start does not call helper.onForeground.
     */
    private boolean inForeground = true;

    public static void setUnityActivity(WeakReference<Activity> activity) {
        unityActivityRef = activity;
    }

    /**
     * Called once from initBaseLib on every process start; its result drives UnityTool and,
     * through initServices, the impression tracker key.
     */
    public abstract AdConfig2 createConfig();

    public static BaseLibApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Queues the ID lookup on the thread pool and returns its Future; an exception from
     * getAdvertisingIdInfo surfaces as ExecutionException from get.
     */
    public static Future<String> getGaidFuture(Context context) {
        return TaskManager.submitTaskOnThreadPool(() -> {
            String advertId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            LogUtil.e("get_gaid", "advertId:" + advertId);
            return advertId;
        });
    }

    public static void reportGaid(Context context) {
        // Read before the success-flag check, so the attempt count sent is the stored value at
        // call time.
        int gaidAttempts = PreferenceStore.getGaidAttempts();
        // Nothing is queued once the stored flag says an earlier report succeeded.
        if (PreferenceStore.getInstance().getBoolean("get_gaid_succ", false)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        TaskManager.submitTaskOnThreadPool(() -> {
            String gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            // Sends the raw ID, the attempt count and the elapsed milliseconds since this method
            // was called.
            Analytics.logEvent("get_gaid", gaid,
                    String.valueOf(gaidAttempts),
                    String.valueOf(System.currentTimeMillis() - startTime));
            return gaid;
        });
    }

    /**
     * Runs only when the preference store enables collection; the wait happens on a pool thread,
     * so onCreate is never blocked by the lookup.
     */
    private void collectGaid() {
        if (PreferenceStore.getInstance().isCollectGaid()) {
            LogUtil.d("statistics", "start get gaid");
            // gaidSettled stays false from here until the result, even an empty one, has been
            // stored and handed to Analytics.
            Analytics.gaidSettled.set(false);
            long startTime = System.currentTimeMillis();
            Future<String> gaidFuture = getGaidFuture(this);
            TaskManager.execThreadPoolTask(() -> {
                // Stays at this default when the 2000 ms wait times out, because the timeout catch
                // does not assign it.
                String gaidFrom = "TimeoutException";
                String gaid = "";
                if (gaidFuture != null) {
                    try {
                        gaid = gaidFuture.get(
                                2000, TimeUnit.MILLISECONDS);
                        if (TextUtils.isEmpty(gaid)) {
                            gaidFrom = "EmptyResult";
                        } else {
                            // Dashes are stripped, so "ab-cd-ef" is stored as "abcdef".
                            gaid = gaid.replace("-", "");
                            gaidFrom = "GetGAIDSuccess";
                        }
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        gaidFrom = "ExecutionException";
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        gaidFrom = "InterruptedException";
                    } catch (TimeoutException e) {
                        LogUtil.e("get_gaid", "TimeoutException");
                        e.printStackTrace();
                    }
                } else {
                    // A null future is reported with an empty source rather than a timeout.
                    gaidFrom = "";
                }
                // Runs on every path, including failures, so the stored ID may be empty.
                PreferenceStore.getInstance().setGaidCollecting(false);
                PreferenceStore.getInstance().putString("shot_gaid", gaid);
                PreferenceStore.getInstance().setShotGaid(gaid);
                Analytics.getInstance().setGaid(gaid, PreferenceStore.getInstance().getUserId());
                Analytics.gaidSettled.set(true);
                Analytics.reset();
                // The result event carries the outcome label and the total time, which includes
                // the up to 2000 ms wait.
                Analytics.logEvent("get_gaid_result", null, gaidFrom,
                        String.valueOf(System.currentTimeMillis() - startTime));
            });
        }
    }

    /**
     * Prefers the Unity activity; falls back to the last resumed Android activity, and returns
     * null when both references are unset or cleared.
     */
    public static Activity getCurrentActivity() {
        if (unityActivityRef != null && unityActivityRef.get() != null) {
            LogUtil.e("cqw", "unityContext != null ");
            return unityActivityRef.get();
        }
        if (androidActivityRef != null && androidActivityRef.get() != null) {
            LogUtil.e("cqw", "androidContext != null ");
            return androidActivityRef.get();
        }
        return null;
    }

    public static Activity getAndroidActivity() {
        if (androidActivityRef != null && androidActivityRef.get() != null) {
            return androidActivityRef.get();
        }
        return null;
    }

    public static Activity getUnityActivity() {
        if (unityActivityRef != null && unityActivityRef.get() != null) {
            LogUtil.e("cqw", "unityContext != null ");
            return unityActivityRef.get();
        }
        return null;
    }

    /**
     * In secondary processes only UnityTool and, on API 28 and up, the WebView suffix are set up;
     * services, lifecycle tracking and the helper are skipped.
     */
    private void initBaseLib() {
        LogUtil.setLogEnable(AppUtils.isDebuggable(appContext));
        LogUtil.i("BaseLibApp", "BaseLib revision = 43db0b0, buildTime = 2023-10-10 11:21:51");
        AdConfig2 config = createConfig();
        UnityTool.init(config);
        if (PackageUtil.isMainProcess(this)) {
            registerLifecycleCallbacks();
            ToolUtil.getNetTime();
            initServices(config.getTenjinApiKey());
            initHelper();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // secondary processes need their own WebView data directory
            WebView.setDataDirectorySuffix(PackageUtil.getCurProcessName());
        }
        // Stores the ad mediation label only for debuggable builds with ads enabled.
        if (config.getAdsEnabled() && AppUtils.isDebuggable(getAppContext())) {
            PreferenceStore.getInstance().putString("shot_ms", "AppLovin - Android");
        }
    }

    /**
     * The Crashlytics user ID is set only when a non-empty user ID is stored; version code and SIM
     * country become Firebase user properties on each start.
     */
    private void reportAppInfo() {
        String userId = PreferenceStore.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            FirebaseCrashlytics.getInstance().setUserId(userId);
        }
        FirebaseUserProps props = FirebaseUserProps.INSTANCE;
        props.setUserProperty(AttributionParams.APP_VERSION, String.valueOf(StatAppUtil.getVersionCode(this)));
        props.setUserProperty(AttributionParams.COUNTRY, StatAppUtil.getSimCountry(this));
        // Config sync runs before PreferenceStore.init in this sequence.
        PreferenceStore.getInstance().syncConfig();
        PreferenceStore.init();
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private void loadConfigs() {
        //init network configs
        ShotConfigManager.getInstance().getShotConfigs();
        AdConfigManager.getInstance().adConfig();
    }

    private void initHelper() {
        helper = new AppHelper();
    }

    /**
     * Called on each onActivityResumed, so the reference always points at the most recently
     * resumed activity.
     */
    public static void setAndroidActivity(WeakReference<Activity> activity) {
        if (androidActivityRef != null) {
            androidActivityRef = null;
        }
        androidActivityRef = activity;
    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex is installed here because attachBaseContext runs before onCreate and before any
        // other app code, so classes in secondary dex files are loadable by the time
        // initialization starts. It needs the base context, so it runs after it is attached.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Instance and context are stored before initBaseLib because it reads appContext and
        // getAppContext.
        instance = this;
        appContext = this;
        debuggable = AppUtils.isDebuggable(this);
        initBaseLib();
        LitePal.initialize(this);
    }

    public void initServices(String tenjinApiKey) {
        // Collection starts first, so gaidSettled is already false before configs load and
        // services start.
        collectGaid();
        reportAppInfo();
        loadConfigs();
        AdImpressionTracker.init(tenjinApiKey);
        BaseLibApp.reportGaid(this);
        // Passes this application, which implements AppServices.Callback.
        AppServices.getInstance().init(this);
    }

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // Example: A starts (1), B starts (2), A stops (1, still foreground), B stops (0,
            // background).
            BaseLibApp.this.startedActivityCount++;
            // Network time is refreshed on every activity start, not only on returning to the
            // foreground.
            ToolUtil.getNetTime();
            if (!BaseLibApp.this.inForeground) {
                BaseLibApp.this.inForeground = true;
                LogUtil.e("Lifecycle", "app into forground ");
                if(BaseLibApp.this.helper != null) {
                    BaseLibApp.this.helper.onForeground();
                }
            }
        }
        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            LogUtil.e("Lifecycle", "app onActivityResumed activity:" + activity.getLocalClassName());
            // Each resumed activity is handed to the tracker and becomes the Android fallback for
            // getCurrentActivity.
            ActivityTracker.getInstance().track(activity);
            setAndroidActivity(new WeakReference<>(activity));
        }
        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }
        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            BaseLibApp.this.startedActivityCount--;
            // The check uses <= 0, so a count below zero still counts as background.
            if (BaseLibApp.this.startedActivityCount <= 0) {
                BaseLibApp.this.inForeground = false;
                LogUtil.e("Lifecycle", "app out of forground ");
                if(BaseLibApp.this.helper != null) {
                    BaseLibApp.this.helper.onBackground();
                }
                // Logged only on the transition to background, not on every stop.
                StatLog.log("app stop");
            }
        }
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }
        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    };

    /**
     * Updated only by the callbacks, which exist only in the main process; elsewhere this stays
     * true.
     */
    public boolean isInForeground() {
        return inForeground;
    }
}
