/*
 * Drives the cash-out flow end to end against a locally started BackendServer. Each test credits a
 * reward through CashOutApi, reads the withdraw detail, withdraws through WithdrawRepository, and
 * then reads the detail or the records again. Every call answers through a callback. The helpers
 * therefore collect callback values into a list, and await polls that list while draining the main
 * looper. setUp starts the server and calls PreferenceStore.init() before each test.
 */
package app.cashout.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawDetailDTO;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawParam;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawRecordDTO;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawRewardDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.step.core.mobile.main.feature.cashout.api.callback.WithdrawRewardAdapter;
import app.storage.PreferenceStore;
import backend.BackendServer;

/** The server's cash-out calls through the app's repository: balance, gears and records move with each withdrawal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithdrawRepositoryTest {

    @Before
    public void setUp() throws Exception {
        // The server must be up before any repository call. With it stopped, calls resolve as a
        // network error, as the last test shows.
        BackendServer.start();
        PreferenceStore.init();
    }

    /**
     * Waits up to 500 rounds of 20 ms, about 10 s, for a callback to add a value. Each round idles
     * the Robolectric main looper so callbacks posted to it can run. If nothing arrives,
     * heard.get(0) throws IndexOutOfBoundsException and the test fails there.
     */
    private static <T> T await(List<T> heard) throws InterruptedException {
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard.get(0);
    }

    private static WithdrawDetailDTO detail() throws InterruptedException {
        List<WithdrawDetailDTO> heard = new ArrayList<>();
        // Only the detail is kept and the success flag is dropped, so a failed call adds whatever
        // data it passes.
        WithdrawRepository.getInstance().getWithdrawDetail((success, data) -> heard.add(data));
        return await(heard);
    }

    private static String withdraw(int bracketId, String payType) throws InterruptedException {
        List<String> heard = new ArrayList<>();
        // Only the gear and the pay type vary per test; the same email and an empty string fill
        // the rest of the parameter. The callback hands back a status string: success,
        // server_refuse or network_error.
        WithdrawRepository.instance.withdraw(new WithdrawParam(bracketId, payType, "a@b.com", ""), heard::add);
        return await(heard);
    }

    private static void reward() throws InterruptedException {
        List<Boolean> heard = new ArrayList<>();
        CashOutApi.getInstance().fetchWithdrawReward(new WithdrawRewardAdapter() {
            @Override
            public void onResult(boolean success, WithdrawRewardDTO data) {
                heard.add(success);
            }
        });
        // The reward must succeed; otherwise every withdrawal after it would be tested without
        // that credit.
        assertTrue(await(heard));
    }

    private static WithdrawDetailDTO.Gear gear(WithdrawDetailDTO dto, int bracketId) {
        for (WithdrawDetailDTO.Gear gear : dto.getBracketList()) {
            if (gear.getBracketId() == bracketId) {
                return gear;
            }
        }
        // A bracket id missing from the list fails the test here rather than returning null.
        throw new AssertionError("no gear " + bracketId);
    }

    @Test
    public void withdrawTakesTheGearOffTheBalanceAndShowsInTheRecords() throws Exception {
        reward();
        WithdrawDetailDTO before = detail();
        BigDecimal balance = before.getUserData().getBalance();

        assertEquals("success", withdraw(0, "PAYPAL"));

        WithdrawDetailDTO after = detail();
        // compareTo ignores scale, so 100 against 100.00 still matches. Withdrawing gear 0 must
        // take exactly 100 off the balance.
        assertEquals(0, balance.subtract(new BigDecimal(100)).compareTo(after.getUserData().getBalance()));
        // Each withdrawal uses up one of the gear's remaining uses.
        assertEquals(gear(before, 0).getRemanentFrequency() - 1, gear(after, 0).getRemanentFrequency());
        List<List<WithdrawRecordDTO>> heard = new ArrayList<>();
        WithdrawRepository.getInstance().requestRecords((success, data) -> heard.add(data));
        List<WithdrawRecordDTO> records = await(heard);
        assertEquals(1, records.size());
        // The single record shows the withdrawn gear as local money "1.00" and holds payment
        // status 1.
        assertEquals("1.00", records.get(0).getLocalMoney());
        assertEquals(1, records.get(0).getPaymentStatus());
    }

    @Test
    public void serverRefusesTooLowBalanceClosedChannelAndUsedUpGear() throws Exception {
        reward();
        // Gear 4 is refused for too low a balance, and gear 0 through VISA is refused for a closed
        // channel. The same gear through PAYPAL then succeeds.
        assertEquals("server_refuse", withdraw(4, "PAYPAL"));
        assertEquals("server_refuse", withdraw(0, "VISA"));
        assertEquals("success", withdraw(0, "PAYPAL"));
        reward();
        // A second reward credits balance again, so this refusal comes from gear 0 having no uses
        // left.
        assertEquals("server_refuse", withdraw(0, "PAYPAL"));
    }

    @Test
    public void stoppedServerIsANetworkError() throws Exception {
        // With the server down, withdraw must report network_error and getWithdrawDetail must
        // report success false.
        BackendServer.stop();
        try {
            assertEquals("network_error", withdraw(2, "PAYPAL"));
            List<Boolean> heard = new ArrayList<>();
            WithdrawRepository.getInstance().getWithdrawDetail((success, data) -> heard.add(success));
            assertEquals(false, await(heard));
        } finally {
            // The restart sits in finally so that a failed assertion still leaves a running server
            // for later tests.
            BackendServer.start();
        }
    }
}
