/*
 * Checks that DailyStore's scratch and card counters and MoneySavedStore's saved money roll over
 * only when checkNewDay finds a stored day start earlier than today's.
 */
package app.daily;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ss.baselib.base.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.storage.PreferenceStore;
import app.torvitia.helper.MoneySavedStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyStoreTest {

    @Test
    public void countersStartAgainOnlyWhenTheDayChanges() {
        DailyStore.checkNewDay();
        DailyStore store = DailyStore.getInstance();
        store.reduceCount();
        store.addShowCardCount();
        MoneySavedStore.INSTANCE.addSavedMoney(50);

        // A second check on the same day leaves the scratch count one below SCRATCH_REFILL and
        // keeps the one shown card.
        DailyStore.checkNewDay();
        assertEquals(DailyStore.SCRATCH_REFILL - 1, store.getCount());
        assertEquals(1, store.getShowCardCount());

        long yesterday = TimeUtils.getTodayBeginTime(System.currentTimeMillis()) - 86400000L;
        // Writing yesterday's day start under key_daily_day_begin makes the next check see a new
        // day.
        PreferenceStore.getInstance().putLong("key_daily_day_begin", yesterday);
        DailyStore.checkNewDay();
        assertEquals(DailyStore.SCRATCH_REFILL, store.getCount());
        assertEquals(0, store.getShowCardCount());
        assertEquals(0, store.getScratchCount());
        // After the rollover, yesterday's figure reads 5 with 50 having been added today, and
        // today's starts again at 0.
        assertEquals(5, MoneySavedStore.INSTANCE.getYesterdaySaved());
        assertEquals(0, MoneySavedStore.INSTANCE.getTodaySaved());
    }
}
