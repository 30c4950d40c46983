/*
 * Keeps the stored day start beside the spin count. clear refills the spins only when that day
 * start differs from today's, so repeat calls in one day change nothing.
 */
package app.step.core.main.base.module.daily;

import com.ss.baselib.base.util.TimeUtils;

import app.daily.DailyStore;
import app.storage.PreferenceStore;

/** The wheel's daily spins: a new day (by DailyStore's server-corrected clock) starts again with DAILY_SPINS. */
public class DailyResetHelper {
    /** Spins left today. */
    public static final String KEY_WHEEL_TIMES = "key_wheel_times";
    public static final int DAILY_SPINS = 3;
    private static final String KEY_DAY = "key_wheel_day_begin";
    private static final DailyResetHelper INSTANCE = new DailyResetHelper();

    public static DailyResetHelper getInstance() {
        return INSTANCE;
    }

    /** Clears what an earlier day left: the spin count goes back to DAILY_SPINS. */
    public void clear() {
        PreferenceStore prefs = PreferenceStore.getInstance();
        long today = TimeUtils.getTodayBeginTime(DailyStore.timestamp());
        // The -1 default makes the first call ever write DAILY_SPINS; e.g. 0 spins left yesterday
        // become 3 at today's first clear.
        if (prefs.getLong(KEY_DAY, -1) != today) {
            prefs.putLong(KEY_DAY, today);
            prefs.putInt(KEY_WHEEL_TIMES, DAILY_SPINS);
        }
    }
}
