/*
 * Wraps android.util.Log behind a switch: every level checks the shared logEnable flag, and the
 * one-argument forms use the tag LogUtil.
 */
package com.ss.baselib.base.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";
    /**
     * Static and shared by all callers; on by default, and setLogEnable(false) silences every
     * level at once.
     */
    private static boolean logEnable = true;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean isLogEnable() {
        return logEnable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        if (logEnable) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (logEnable) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (logEnable) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logEnable) Log.e(tag, String.valueOf(msg), tr);
    }
}
