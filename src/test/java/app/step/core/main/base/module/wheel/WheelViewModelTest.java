/*
 * Checks the wheel view model's spin budget and reward kind under Robolectric. init gives three
 * spins, each getTargetIndex followed by onWheelStopped uses one, and refresh gives three again
 * once the stored day start is before today. The reward type follows the amount of the chosen
 * cell. The model writes to PreferenceStore, so the tests read counts back through it.
 */
package app.step.core.main.base.module.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.baselib.base.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewModelTest {

    @Test
    public void aStopUsesTheStartedSpinOnceAndAVideoAddsThree() {
        WheelViewModel model = new WheelViewModel();
        model.init();
        assertEquals(3, model.getRemainingTimes());
        for (int i = 0; i < 3; i++) {
            assertTrue(model.canSpin());
            // Picking a target marks a spin as started, and only then does the next stop count
            // against the budget.
            model.getTargetIndex();
            // The second stop in each round must not take another spin, so three rounds end at 0
            // spins, not below, and the stored lottery count is 3.
            model.onWheelStopped();
            // a pause reports a stop too
            model.onWheelStopped();
        }
        assertEquals(0, model.getRemainingTimes());
        assertFalse(model.canSpin());
        assertEquals(3, PreferenceStore.getLotteryCount());

        // With no spins left, consumeSpin takes the budget from 0 back to 3.
        model.consumeSpin();
        assertEquals(3, model.getRemainingTimes());
    }

    @Test
    public void aNewDayStartsAgainWithThreeSpins() {
        WheelViewModel model = new WheelViewModel();
        model.init();
        model.getTargetIndex();
        model.onWheelStopped();
        model.refresh();
        assertEquals(2, model.getRemainingTimes());

        // One day (86,400,000 ms) before today's start, so refresh sees a stored day that is not
        // today and resets the count from 2 to 3.
        long yesterday = TimeUtils.getTodayBeginTime(System.currentTimeMillis()) - 86400000L;
        PreferenceStore.getInstance().putLong("key_wheel_day_begin", yesterday);
        model.refresh();
        assertEquals(3, model.getRemainingTimes());
    }

    @Test
    public void cellsOfAHundredCoinsOrMoreAreBigWins() {
        WheelViewModel model = new WheelViewModel();
        model.init();
        assertEquals(12, model.getDataList().size());
        for (int i = 0; i < 50; i++) {
            // Fifty random draws; a cell worth 100 must give type 3 and one worth 99 type 1.
            int amount = model.getDataList().get(model.getTargetIndex()).getAmount();
            assertEquals(amount >= 100 ? 3 : 1, model.getRewardType());
        }
    }
}
