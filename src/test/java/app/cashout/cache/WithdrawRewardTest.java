/*
 * Checks that the server's withdraw reward grows with the steps stored for today. With 2500 steps
 * saved under StepData.KEY_STEP_COUNT, the reward comes back as 100 + 250 = 350, and the 250 part
 * comes from those steps.
 */
package app.cashout.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawRewardDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.minigame2.StepData;
import app.step.core.mobile.main.feature.cashout.api.callback.WithdrawRewardAdapter;
import app.storage.PreferenceStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithdrawRewardTest {

    @Test
    public void theServerPaysForTodaysSteps() throws Exception {
        BackendServer.start();
        PreferenceStore.init();
        // prepare runs before the count is written, so the request reads the 2500 stored here.
        StepData.prepare();
        PreferenceStore.getInstance().putInt(StepData.KEY_STEP_COUNT, 2500);
        List<WithdrawRewardDTO> heard = new ArrayList<>();
        List<Boolean> success = new ArrayList<>();

        CashOutApi.getInstance().fetchWithdrawReward(new WithdrawRewardAdapter() {
            @Override
            public void onResult(boolean ok, WithdrawRewardDTO data) {
                success.add(ok);
                heard.add(data);
            }
        });
        // Polls up to 500 times at 20 ms. Each pass idles the main looper so the adapter's
        // onResult can run and fill both lists.
        for (int i = 0; i < 500 && success.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(success.get(0));
        // BigDecimal.equals also compares scale, so the reward must come back as 350 exactly, not
        // 350.00.
        assertEquals(new BigDecimal(100 + 250), heard.get(0).getRewards());
    }
}
