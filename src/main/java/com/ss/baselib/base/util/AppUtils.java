/*
 * Process-wide helpers that need no Context from the caller: the Application from the framework,
 * the front activity from ActivityTracker, the app name and debug flag, a double-tap guard and a
 * network check. getApp feeds isNetworkAvailable and helpers in other files.
 */
package com.ss.baselib.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import app.ads.sdk.module.tracking.ActivityTracker;

public class AppUtils {
    /**
     * Starts far in the past so the first isFastDoubleClick call is never fast, while now minus
     * this value still fits in a long.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    /**
     * The running application, from the framework's ActivityThread, so it is there before any
     * Application code has run.
     */
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // A reflective failure is rethrown as IllegalStateException with its cause attached.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The activity in front (Unity's own activity included, as it is tracked like any other), or
     * null when none is resumed any more.
     */
    public static Activity getWeakActivity(boolean fromUnity) {
        return ActivityTracker.getInstance().getActivity();
    }

    /** True when called again within 500 ms of the previous call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call moves lastClickTime, so taps at 0, 300 and 1000 ms give false, true, false.
        // elapsedRealtime does not change with wall-clock adjustments.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkOK() {
        return isNetworkAvailable();
    }
}
