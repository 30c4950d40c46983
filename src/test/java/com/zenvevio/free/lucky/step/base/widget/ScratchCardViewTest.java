/*
 * Drives a 1000 by 1000 px ScratchCardView with made-up touch strokes and checks the ordered list
 * of ClearListener callbacks. A stroke over rows 0 to 400 must not complete the card, while a
 * following stroke over rows 450 to 1000 must. After reset, a card made unclickable must report
 * nothing, even for a stroke over the whole card. Each assertion pins both which callbacks fire
 * and their order.
 */
package com.zenvevio.free.lucky.step.base.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScratchCardViewTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void cardRevealsOnceWhenEnoughOfItIsScratchedAndNotWhileUnclickable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScratchCardView card = new ScratchCardView(activity);
        activity.setContentView(card, new FrameLayout.LayoutParams(1000, 1000));
        // Lays the card out at once, so its bounds are 1000 px square before the first touch
        // arrives.
        card.layout(0, 0, 1000, 1000);
        card.setClickable(true);
        card.setClearListener(new ScratchCardView.ClearListener() {
            public void onScratchStart() { heard.add("start"); }
            public void onScratchPause() { heard.add("pause"); }
            public void onScratchResume() { heard.add("resume"); }
            public void onScratchComplete() { heard.add("complete"); }
        });

        // Rows 0..400 px of a 1000 px card: about half, below the threshold.
        swipe(card, 0, 400);
        // The first stroke reports start on touch-down, then resume, then pause at lift, and no
        // complete.
        assertEquals(List.of("start", "resume", "pause"), heard);

        swipe(card, 450, 1000);
        // The second stroke adds no second start, and complete comes before that stroke's pause,
        // only once.
        assertEquals(List.of("start", "resume", "pause", "resume", "complete", "pause"), heard);

        card.reset();
        card.setClickable(false);
        heard.clear();
        // Same full-height stroke as before, but with clicks turned off it must not reach the
        // listener.
        swipe(card, 0, 1000);
        assertEquals(List.of(), heard);
    }

    /** Zigzags across the card from row y0 to row y1, one finger down to up. */
    private static void swipe(View view, int y0, int y1) {
        // Every event uses this one instant as both its down time and its event time.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
        // Each pass goes right to x 990 on row y, then back to x 10 on row y+20, stepping 40 px.
        // Rows 0..400 give 11 passes ending at row 420; rows 450..1000 give 14 passes, the last at
        // y 970.
        for (int y = y0; y <= y1; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 990, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y1, 0));
    }
}
