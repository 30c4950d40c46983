/*
 * Checks that a bubble is offered only while GameBubbleConfig has more than 100 left under both
 * its daily and its total reward cap. The test and the config share state through preferences. The
 * daily cap is lifted by moving the stored day start back by one day.
 */
package app.minigame2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.baselib.base.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.prefs.AppPreferences;
import app.storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameBubbleCapsTest {
    private final GameBubbleConfig config = GameBubbleConfig.INSTANCE;

    @Test
    public void bubblesStayOnlyWhileMoreThan100IsLeftUnderTheDailyAndTotalCaps() {
        // With DAILY_LIMIT - 150 saved, 150 is left today, so a bubble is offered; after 50 more,
        // 100 is left, which is not more than 100.
        config.saveRewardCount(GameBubbleConfig.DAILY_LIMIT - 150);
        assertTrue(config.isBubbleAvailable());
        config.saveRewardCount(50);
        assertFalse(config.isBubbleAvailable());

        // A new day lifts the daily cap, not the total one.
        long yesterday = TimeUtils.getTodayBeginTime(System.currentTimeMillis()) - 86400000L;
        // Setting the stored day start to the start of yesterday makes the config treat the call
        // as a new day, so today's count no longer blocks.
        PreferenceStore.getInstance().putLong("key_money_bubble_day_begin", yesterday);
        assertTrue(config.isBubbleAvailable());
        // TOTAL_LIMIT - 100 leaves exactly 100 under the total cap, which blocks the bubble even
        // on a fresh day.
        AppPreferences.getInstance().putInt(GameBubbleConfig.KEY_COUNT, GameBubbleConfig.TOTAL_LIMIT - 100);
        assertFalse(config.isBubbleAvailable());
    }
}
