/*
 * Drives MiniGameHelper on the real mini-game layout to check that both bubbles open reward
 * dialogs, that claims pay into AppState within the caps, and that each claim posts an
 * EventMessage. Countdowns and delays run by idling the main looper. Each dialog's amount is read
 * from its text. The chain runs from bubble dialog to money dialog (or straight to payment), then
 * to the balance and the default EventBus.
 */
package app.minigame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.step.dialog.RewardMoneyDialog;
import com.zenvevio.free.lucky.step.base.step.dialog.RewardVirtualGameDialog;
import com.zenvevio.free.lucky.step.base.widget.MoneyFlashView;
import com.zenvevio.free.lucky.step.base.widget.MoneyFlyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.analytics.events.EventMessage;
import app.prefs.AppPreferences;

/** The game tab's bubbles, on frag_mini_game hosted in a plain test activity (the tab's page is not runnable yet). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiniGameHelperTest {

    public static class Events {
        final List<Integer> ids = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage message) {
            ids.add(message.getId());
        }
    }

    /**
     * Runs every main-looper task due within the given seconds, which is how the bubbles' timers
     * and delayed posts fire under Robolectric.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Drops the first character of the view's text and parses the rest, so a text such as "+250"
     * gives 250.
     */
    private static int shownAmount(Dialog dialog, int id) {
        return Integer.parseInt(((TextView) dialog.findViewById(id)).getText().toString().substring(1));
    }

    @Test
    public void bubblesOpenTheRewardDialogWhoseClaimPaysWithinTheCapsAndPostsItsEvent() {
        // A bare FragmentActivity hosts the layout, so the page's views exist without the tab's
        // own page class.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new Fragment(R.layout.frag_mini_game);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        MoneyFlyView fly = page.requireView().findViewById(R.id.money_fly);
        MoneyFlashView flash = page.requireView().findViewById(R.id.money_flash);
        Events events = new Events();
        EventBus.getDefault().register(events);

        MiniGameHelper helper = new MiniGameHelper(host);
        helper.initViews(page, fly, flash);
        // onVisible starts the bubbles, and the flash bubble must be visible right after it.
        helper.onVisible(800);
        assertEquals(View.VISIBLE, flash.getVisibility());

        // The big bubble's countdown ends: its first claim is the x5 one, with no ad.
        idle(MoneyFlashView.COUNT_DOWN_SECONDS + 1);
        Dialog bubbleDialog = ShadowDialog.getLatestDialog();
        assertTrue(bubbleDialog instanceof RewardVirtualGameDialog && bubbleDialog.isShowing());
        // The x5 field shows five times the single reward, so dividing by 5 gives the base amount;
        // e.g. 250 shown means 50.
        int single = shownAmount(bubbleDialog, R.id.tv_reword_num3) / 5;
        // This claim goes through a money dialog, and the balance is checked only after that
        // dialog's OK is clicked.
        bubbleDialog.findViewById(R.id.btn_claim_3).performClick();
        Dialog money = ShadowDialog.getLatestDialog();
        assertTrue(money instanceof RewardMoneyDialog);
        money.findViewById(R.id.btn_reward_ok).performClick();
        assertEquals(single * 5, AppState.getBalance());
        // That one claim posted exactly one event, with id 4.
        assertEquals(List.of(4), events.ids);
        // After the claim the flash bubble is counting down again.
        assertTrue(flash.isCountingDown());

        // The small bubble flies 15 s after start; with 150 left today its single claim pays 150.
        assertEquals(View.VISIBLE, fly.getVisibility());
        // Today's count is set so that only 150 of the daily cap is left; the small bubble's claim
        // is then expected to pay exactly that.
        AppPreferences.getInstance().putInt(GameBubbleConfig.KEY_DAY_COUNT, GameBubbleConfig.DAILY_LIMIT - 150);
        AppPreferences.getInstance().putInt(GameBubbleConfig.KEY_FIRST_SMALL, 1);
        idle(2);
        fly.performClick();
        bubbleDialog = ShadowDialog.getLatestDialog();
        assertEquals(150, shownAmount(bubbleDialog, R.id.tv_reword_num));
        idle(2);
        // The small bubble's single claim pays without a money dialog in between, so the balance
        // is checked right after this click.
        bubbleDialog.findViewById(R.id.tv_claim).performClick();
        // The balance is the earlier x5 payout plus 150.
        assertEquals(single * 5 + 150, AppState.getBalance());
        assertEquals(List.of(4, 4), events.ids);
        // Paying the last 150 leaves no room today, well under the 100 needed, so no bubble is
        // offered.
        assertFalse(GameBubbleConfig.INSTANCE.isBubbleAvailable());
        // The default EventBus outlives the test, so the collector is taken off it here.
        EventBus.getDefault().unregister(events);
    }
}
