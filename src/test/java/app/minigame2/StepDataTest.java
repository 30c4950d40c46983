/*
 * Checks how StepData.prepare copies stored step preferences into AppState and resets them on a
 * new day, and how the coin goal moves after a claim. Preferences are the shared state. prepare
 * has to run after they are written for the new values to reach AppState.
 */
package app.minigame2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ss.baselib.base.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepDataTest {
    private final PreferenceStore prefs = PreferenceStore.getInstance();

    @Test
    public void prepareKeepsTodaysStepsAndZeroesANewDay() {
        // The first prepare runs before any values are written, so the second call treats them as
        // the same day's data.
        StepData.prepare();
        prefs.putInt("key_step_count", 4200);
        prefs.putInt("key_step_start_today", 900);
        prefs.putInt("key_step_before_restart", 300);
        prefs.putInt(StepData.KEY_CLAIMED_STEPS, 1000);
        StepData.setDailyGoal(8000);

        StepData.prepare();
        // The total comes straight from the stored count of 4200, not from 4200 - 900 or 4200 +
        // 300.
        assertEquals(4200, StepData.getTotalSteps());
        assertEquals(4200, AppState.getStepCount());
        assertEquals(1000, AppState.getClaimedSteps());

        long yesterday = TimeUtils.getTodayBeginTime(System.currentTimeMillis()) - 86400000L;
        // Backdating the stored day start by one day makes prepare take the new-day branch.
        prefs.putLong("key_step_day_begin", yesterday);
        StepData.prepare();
        assertEquals(0, StepData.getTotalSteps());
        // On a new day the start value is reset to -1 and the restart offset to 0, while the daily
        // goal of 8000 survives.
        assertEquals(-1, prefs.getInt("key_step_start_today", 0));
        assertEquals(0, prefs.getInt("key_step_before_restart", -1));
        assertEquals(0, AppState.getClaimedSteps());
        assertEquals(8000, StepData.getDailyGoal());
    }

    @Test
    public void aClaimMovesTheCoinGoalOnAndTheFloorOnlyRaisesIt() {
        StepData.prepare();
        assertEquals(StepData.COIN_STEP, StepData.getCoinGoal());
        // With no claim yet the floor lifts the goal to 120, so COIN_STEP is at most 120.
        StepData.applyMinCoinGoal();
        assertEquals(120, StepData.getCoinGoal());

        prefs.putInt("key_step_count", 3000);
        StepData.markRewardClaimed();
        // A claim at 3000 steps sets the goal to 3000 + COIN_STEP, already above the 120 floor, so
        // applying the floor leaves it unchanged.
        assertEquals(3000 + StepData.COIN_STEP, StepData.getCoinGoal());
        StepData.applyMinCoinGoal();
        assertEquals(3000 + StepData.COIN_STEP, StepData.getCoinGoal());
    }
}
