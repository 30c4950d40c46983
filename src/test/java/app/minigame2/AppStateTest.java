package app.minigame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.rensarex.RensaRexManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStateTest {

    @Test
    public void everyEarningLandsInTheOneMoneyBalanceThatCashOutSpends() {
        AppState.addCoin(20000);      // daily task
        AppState.addCoins(300);       // wheel
        AppState.addMoney(500);       // scratch card
        assertEquals(20800, AppState.getBalance());
        assertEquals(20800, AppState.getCoins());
        assertEquals(20800, AppState.getCoinNum());
        assertEquals(20800, AppState.getMoney());

        AppState.consumeVirtualMoney(20000);
        assertEquals(800, AppState.getVirtualMoney());
    }

    @Test
    public void aGreenBubbleClaimPaysCountsAndDatesTheBubbleDay() {
        assertFalse(AppState.isSameDay());

        assertEquals(750, AppState.saveReward(750));

        assertTrue(AppState.isSameDay());
        assertEquals(750, AppState.getRewardTotal());
        assertEquals(1, AppState.getPassLevel());
        assertEquals(1, AppState.getMoneyBubbleCount());
        assertEquals(1, RensaRexManager.INSTANCE.getTodayCount(RensaRexManager.TYPE_COLLECT_GREEN_MONEY_BUBBLE));
    }
}
