/*
 * Checks that AppState keeps one balance that every earning method adds to and every getter reads.
 * It also checks that a green-bubble claim through GameBubbleConfig pays, counts the bubble and
 * keeps its own daily limit, which resets when the stored day start falls before today.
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
public class AppStateTest {

    @Test
    public void everyEarningLandsInTheOneMoneyBalanceThatCashOutSpends() {
        AppState.addCoin(20000);      // daily task
        AppState.addCoins(300);       // wheel
        AppState.addMoney(500);       // scratch card
        // 20000 + 300 + 500 = 20800 whichever method added each part, and all four getters read
        // that total.
        assertEquals(20800, AppState.getBalance());
        assertEquals(20800, AppState.getCoins());
        assertEquals(20800, AppState.getCoinNum());
        assertEquals(20800, AppState.getMoney());

        AppState.consumeVirtualMoney(20000);
        // Consuming 20000 of the 20800 leaves 800.
        assertEquals(800, AppState.getVirtualMoney());
    }

    @Test
    public void aGreenBubbleClaimPaysCountsTheBubbleAndStartsTheDayCount() {
        AppState.addMoney(100);
        // With 100 already held, saving 750 returns the new balance 850 and uses 750 of the daily
        // limit. It also raises the pass level and bubble count to 1.
        assertEquals(850, GameBubbleConfig.INSTANCE.saveRewardCount(750));
        assertEquals(GameBubbleConfig.DAILY_LIMIT - 750, GameBubbleConfig.INSTANCE.getRemainingCount());
        assertEquals(1, AppState.getPassLevel());
        assertEquals(1, AppState.getMoneyBubbleCount());

        long yesterday = TimeUtils.getTodayBeginTime(System.currentTimeMillis()) - 86400000L;
        // A day start of yesterday makes the next read treat today as a new day, so the full limit
        // returns. The 200 claimed then brings the balance to 850 + 200 = 1050.
        PreferenceStore.getInstance().putLong("key_money_bubble_day_begin", yesterday);
        assertEquals(GameBubbleConfig.DAILY_LIMIT, GameBubbleConfig.INSTANCE.getRemainingCount());
        GameBubbleConfig.INSTANCE.saveRewardCount(200);
        assertEquals(GameBubbleConfig.DAILY_LIMIT - 200, GameBubbleConfig.INSTANCE.getRemainingCount());
        assertEquals(1050, AppState.getBalance());
    }
}
