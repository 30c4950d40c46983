/*
 * Finds the current process name so the main process can be told apart, and opens a store link
 * with a web link as the fallback.
 */
package com.ss.baselib.base.stat.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import com.ss.baselib.base.util.AppUtils;

public class PackageUtil {

    /** True in the app's main process (the one named after the package). */
    public static boolean isMainProcess(Context context) {
        // Compared with getCurProcessName, so any process named differently from the package gets
        // false.
        return context.getPackageName().equals(getCurProcessName());
    }

    public static String getCurProcessName() {
        // From API 28 the name comes straight from Application; before that, the running processes
        // are scanned for this pid, with the package name as the last fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) AppUtils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return AppUtils.getApp().getPackageName();
    }

    /** Opens the store page, else the web page; true when neither could be opened. */
    public static boolean goToMarketOrBrowser(Context context, String marketUrl, String webUrl) {
        for (String url : new String[]{marketUrl, webUrl}) {
            try {
                // NEW_TASK lets a non-Activity context start the activity. The web URL is tried
                // only when no app handles the market URL.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return false;
            } catch (ActivityNotFoundException e) {
                // try the next one
            }
        }
        return true;
    }
}
