/*
 * Gives device and install facts for stats: a country code from the SIM or the locale, the version
 * code, and the day of use since install, counted in local calendar days through TimeUtils.
 */
package com.ss.baselib.base.stat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;

import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.TimeUtils;

import java.util.Locale;

public class StatAppUtil {

    /** The SIM's country code in upper case, else the locale's. */
    public static String getSimCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or an empty SIM value falls back to the locale, whose
        // country can itself be empty.
        String country = tm == null ? null : tm.getSimCountryIso();
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the case mapping independent of the user's language.
        return country.toUpperCase(Locale.US);
    }

    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Day of use: 1 on the install day, 2 the next day, and so on. */
    public static int getInstallRawDay() {
        Context app = AppUtils.getApp();
        long installed;
        try {
            installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Without install info the install counts as now, which gives day 1.
            installed = System.currentTimeMillis();
        }
        // Both times are cut to local midnight first: installed at 23:00 and checked at 01:00 the
        // next day gives 1 day, so day 2.
        long days = (TimeUtils.getTodayBeginTime(System.currentTimeMillis()) - TimeUtils.getTodayBeginTime(installed)) / DateUtils.DAY_IN_MILLIS;
        return (int) days + 1;
    }

    public static int getInstallDays() {
        return getInstallRawDay();
    }
}
