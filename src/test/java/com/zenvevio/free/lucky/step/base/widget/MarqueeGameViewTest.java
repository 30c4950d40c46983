/*
 * Checks under Robolectric that a marquee game paused during its slowdown holds back its reward
 * until it is resumed, and then gives exactly one reward. No real time passes: the main looper's
 * clock is advanced with idleFor, so the view's timed steps run on the test thread. The listener
 * records only reward amounts. The sequence under test is start, run, requestStop, pause, resume.
 */
package com.zenvevio.free.lucky.step.base.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zenvevio.free.lucky.step.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import feature.reward.app.api.data.game.bean.RewardItem;

/**
 * The config swaps the manifest's application class for the framework's plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarqueeGameViewTest {

    @Test
    public void aPauseDuringTheSlowdownStillEndsInOneReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarqueeGameView view = new MarqueeGameView(activity);
        activity.setContentView(view);
        List<RewardItem> data = new ArrayList<>();
        // Twelve items whose amounts, 0 to 11, equal their indices, so each amount in rewards
        // names the slot that was picked.
        for (int i = 0; i < 12; i++) {
            data.add(new RewardItem(R.drawable.ph_icon_coin, i));
        }
        view.setData(data);
        List<Object> rewards = new ArrayList<>();
        // Only onRewardSelected records anything, so the assertions look solely at how many
        // rewards arrive and their amounts.
        view.setListener(new MarqueeGameView.Listener() {
            public void onGameBegin() {}
            public void onSelectionChanged(int old, int current) {}
            public void onStopStateChanged(boolean paused) {}
            public void onSlowDownStarted(long duration) {}
            public void onGameStarted(boolean isResume) {}
            public void onRewardSelected(RewardItem reward) {
                rewards.add(reward.getAmount());
            }
        });

        view.start(5, 0);
        idle(1200);
        // After 1200 ms of looper time the game is still running when the stop is asked for.
        view.requestStop();
        // Paused while the slowdown runs: no reward until the resume finishes it.
        view.pause();
        // Two seconds of paused looper time must pass with no reward at all.
        idle(2000);
        assertEquals(List.of(), rewards);
        view.resume();
        idle(2000);

        // The one reward expected has amount 5, the same number as start's first argument; a
        // second callback or none fails this.
        assertEquals(List.of(5), rewards);
    }

    /**
     * Advances the paused main looper's clock and runs every message that falls due in that span,
     * synchronously on the test thread.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
