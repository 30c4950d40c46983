/*
 * Calendar-based day arithmetic in the device's default time zone.
 */
package com.ss.baselib.base.util;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static boolean isSameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // The year is compared as well, so day 1 of two different years is not the same day.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** Local midnight at the start of the day that holds the given time. */
    public static long getTodayBeginTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Every field below the day is zeroed: 14:35:20.500 becomes 00:00:00.000 of the same day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
