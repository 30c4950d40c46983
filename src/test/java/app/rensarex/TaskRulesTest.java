/*
 * Checks the staged daily task rules behind TaskViewModel and DailyTaskHelper. Sign-in and
 * green-bubble stages move on as claims are marked, the daily reset clears the day's tags, and the
 * countdown runs to the next day boundary. A stage's state lives in stores that both the model's
 * items and the helper read, so each TaskBean is refreshed after a claim is marked.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.cashout.cache.CashOutCache;
import app.daily.DailyStore;
import app.minigame2.AppState;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskRulesTest {
    private final TaskViewModel model = new TaskViewModel();

    /**
     * Returns the stage item with the given tag, failing the test with the tag as its message when
     * none matches.
     */
    private TaskBean stageTask(String tag) {
        for (TaskBean bean : model.getStageItems()) {
            if (bean.getTag().equals(tag)) return bean;
        }
        throw new AssertionError(tag);
    }

    @Test
    public void signInStagesAdvanceOnClaimsAndEndAllComplete() {
        // With two sign-ins the first sign-in stage is claimable (status 1) and pays 30000.
        CashOutCache.getInstanceLazy().setSignNum(2);
        TaskBean sign = stageTask(DailyTaskHelper.TAG_SIGN);
        assertEquals(1, sign.getStatus());
        assertEquals(30000, sign.getReward());

        // Marking the stage done moves it on to a target of 3, which two sign-ins don't reach, so
        // the status drops to 0.
        DailyTaskHelper.INSTANCE.markTagDone(sign.getTag(), sign.getTagSuffix());
        sign.refresh();
        assertEquals(0, sign.getStatus());
        assertEquals(3, sign.getTarget());

        CashOutCache.getInstanceLazy().setSignNum(7);
        // At seven sign-ins each remaining stage is claimable in turn, paying 50000, then 70000,
        // then 100000.
        for (int reward : new int[] {50000, 70000, 100000}) {
            assertEquals(reward, sign.refresh().getReward());
            assertEquals(1, sign.getStatus());
            DailyTaskHelper.INSTANCE.markTagDone(sign.getTag(), sign.getTagSuffix());
        }
        assertTrue(RensaRexManager.INSTANCE.isAllComplete(RensaRexManager.TYPE_SIGN_IN));
        // Once every stage has been marked done, the status becomes 3.
        assertEquals(3, sign.refresh().getStatus());
    }

    @Test
    public void greenBubbleTargetsCountOnAcrossStages() {
        // Twelve bubble rewards are saved but the count reads 10, because counting stops at the
        // claimable stage's target.
        for (int i = 0; i < 12; i++) AppState.saveReward(1);
        TaskBean bubbles = stageTask(DailyTaskHelper.TAG_MONEY_BUBBLE);
        // Counting stops once a stage can be claimed.
        assertEquals(10, bubbles.getCount());
        assertEquals(1, bubbles.getStatus());
        DailyTaskHelper.INSTANCE.markTagDone(bubbles.getTag(), bubbles.getTagSuffix());
        assertEquals(0, bubbles.refresh().getStatus());
        // The next stage needs 15, so it is not claimable yet.
        assertEquals(15, bubbles.getTarget());
    }

    @Test
    public void dailyResetClearsTheDaysTasks() {
        DailyTaskHelper.INSTANCE.markTagDone(DailyTaskHelper.TAG_DAY_LOTTERY, 0);
        DailyTaskHelper.INSTANCE.markTagDone(DailyTaskHelper.TAG_DAY_GAMECENTER, 0);
        DailyTaskHelper.INSTANCE.markTagDone(DailyTaskHelper.TAG_DAY_APPLUCK, 0);
        DailyTaskHelper.INSTANCE.increasePlayGamesCount();
        // Tags carry a suffix: marking suffix 2 leaves suffix 1 undone.
        DailyTaskHelper.INSTANCE.markTagDone("task", 2);
        assertTrue(DailyTaskHelper.INSTANCE.isTagDone("task", 2));
        assertFalse(DailyTaskHelper.INSTANCE.isTagDone("task", 1));

        // The reset clears the day's tags and the game-center count alike.
        DailyStore.reset();
        assertFalse(DailyTaskHelper.INSTANCE.isTagDone(DailyTaskHelper.TAG_DAY_LOTTERY, 0));
        assertFalse(DailyTaskHelper.INSTANCE.isTagDone(DailyTaskHelper.TAG_DAY_GAMECENTER, 0));
        assertFalse(DailyTaskHelper.INSTANCE.isTagDone(DailyTaskHelper.TAG_DAY_APPLUCK, 0));
        assertEquals(0, DailyTaskHelper.INSTANCE.getTagCount(DailyTaskHelper.TAG_DAY_GAMECENTER));
    }

    @Test
    public void countdownRunsToTheNextWholeDay() {
        // 0 ms gives a full 86400 s; 90,000,000 ms is 90,000 s, and 2 × 86400 − 90000 leaves 82800
        // to the next boundary.
        assertEquals(86400, model.getRemainingSeconds(0L));
        assertEquals(82800, model.getRemainingSeconds(90_000_000L));
        // 3661 s is 1 h 1 min 1 s, each part written with two digits.
        assertEquals("01:01:01", model.formatCountdown(3661));
    }
}
