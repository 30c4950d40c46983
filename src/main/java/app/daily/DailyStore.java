/*
 * Keeps every counter in PreferenceStore, so the singleton and the static methods share one state
 * and nothing is held in memory. Counters start over only when checkNewDay runs; the getters do
 * not check the day themselves.
 */
package app.daily;

import com.ss.baselib.base.util.TimeUtils;

import app.rensarex.DailyTaskHelper;
import app.storage.PreferenceStore;
import app.torvitia.helper.MoneySavedStore;

/**
 * Per-day counters in PreferenceStore. The day is taken from the server-corrected clock; when it
 * changes, the counters start again and today's savings roll over to yesterday.
 */
public class DailyStore {
    /** Scratch cards per refill. */
    public static final int SCRATCH_REFILL = 3;
    private static final String KEY_DAY = "key_daily_day_begin";
    private static final String KEY_SCRATCH_LEFT = "key_daily_scratch_left";
    private static final String KEY_SCRATCH_COUNT = "key_daily_scratch_count";
    private static final String KEY_SHOW_CARD_COUNT = "key_daily_show_card_count";
    private static final String KEY_SCRATCH_CONTINUE = "key_daily_scratch_continue";
    private static final DailyStore INSTANCE = new DailyStore();

    public static DailyStore getInstance() {
        return INSTANCE;
    }

    private static PreferenceStore prefs() {
        return PreferenceStore.getInstance();
    }

    /** Now, by the server time last fetched (key_net_timestamp) moved on by the device clock. */
    public static long timestamp() {
        long net = prefs().getLong("key_net_timestamp", -1);
        if (net == -1) {
            return System.currentTimeMillis();
        }
        // Adds the device time passed since the fetch: net 1,000,000, local 900,000 and now
        // 960,000 give 1,060,000.
        return net + System.currentTimeMillis() - prefs().getLong("key_local_timestamp", -1);
    }

    /**
     * Stores the new day before resetting, so a second call on the same day returns early. On
     * first run the stored day is -1: the day is recorded and the counters reset, but there is
     * nothing to roll over.
     */
    public static void checkNewDay() {
        long today = TimeUtils.getTodayBeginTime(timestamp());
        long stored = prefs().getLong(KEY_DAY, -1);
        if (stored == today) {
            return;
        }
        prefs().putLong(KEY_DAY, today);
        if (stored != -1) {
            MoneySavedStore.INSTANCE.rollOverToYesterday();
        }
        reset();
    }

    public static void checkReset() {
        checkNewDay();
    }

    /**
     * Refills the scratch plays and zeroes the used, card, continue, open-ad and lottery counters,
     * then resets the day tasks; the stored day stays as it is.
     */
    public static void reset() {
        prefs().putInt(KEY_SCRATCH_LEFT, SCRATCH_REFILL);
        prefs().putInt(KEY_SCRATCH_COUNT, 0);
        prefs().putInt(KEY_SHOW_CARD_COUNT, 0);
        prefs().putInt(KEY_SCRATCH_CONTINUE, 0);
        prefs().putInt(PreferenceStore.KEY_OPEN_AD_SHOW_COUNT, 0);
        prefs().putInt(PreferenceStore.KEY_LOTTERY_COUNT, 0);
        DailyTaskHelper.INSTANCE.resetAllDayTasks();
    }

    /** Scratch plays left until the next refill. */
    public int getCount() {
        // Falls back to SCRATCH_REFILL when the key was never written, so a fresh install starts
        // with a full set.
        return prefs().getInt(KEY_SCRATCH_LEFT, SCRATCH_REFILL);
    }

    /** Uses one play and returns how many are left. */
    public int reduceCount() {
        // Clamps at zero: with 1 left this stores 0, and with 0 left it stays 0, yet the used
        // count below still goes up.
        int left = Math.max(getCount() - 1, 0);
        prefs().putInt(KEY_SCRATCH_LEFT, left);
        prefs().putInt(KEY_SCRATCH_COUNT, getScratchCount() + 1);
        return left;
    }

    public void resetCount() {
        // Refills only the plays left; the used, card and continue counts keep their values.
        prefs().putInt(KEY_SCRATCH_LEFT, SCRATCH_REFILL);
    }

    /** Scratch plays used today. */
    public int getScratchCount() {
        return prefs().getInt(KEY_SCRATCH_COUNT, 0);
    }

    public int getShowCardCount() {
        return prefs().getInt(KEY_SHOW_CARD_COUNT, 0);
    }

    public void addShowCardCount() {
        prefs().putInt(KEY_SHOW_CARD_COUNT, getShowCardCount() + 1);
    }

    public int getScratchContinueCount() {
        return prefs().getInt(KEY_SCRATCH_CONTINUE, 0);
    }

    public void addScratchContinueCount() {
        prefs().putInt(KEY_SCRATCH_CONTINUE, getScratchContinueCount() + 1);
    }
}
