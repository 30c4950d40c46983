/*
 * Checks that SpineAnimUtil and LightAnimManager each put one view into the FrameLayout they are
 * given and take it out again when destroyed or released.
 */
package com.garlanix.spine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.garlanix.spine.ext.SpineAnimUtil;
import com.ss.baselib.base.unity.AdTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.spine.light.LightAnimManager;

/** Without GL ES or libGDX's native library the Spine views come up empty, and the callers go on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApp.class)
public class SpineViewsTest {

    @Test
    public void coinFlyAndLotteryLightAreAddedAndRemovedAsViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout flyRoot = new FrameLayout(activity);
        FrameLayout lightRoot = new FrameLayout(activity);

        SpineAnimUtil coins = new SpineAnimUtil("gold/GoldCoinsFlyIn.atlas", "gold/GoldCoinsFlyIn.json");
        coins.setAnimName("FlyIn");
        coins.setSkinName("Money");
        coins.show(activity, flyRoot);
        // 100 ms of main-looper tasks run before the coin view is looked for, while the light view
        // is checked without idling.
        AdTestApp.idle(100);
        assertTrue(flyRoot.getChildAt(0) instanceof SpineBaseAnimView);

        LightAnimManager light = new LightAnimManager();
        light.attach(lightRoot, true, activity);
        assertEquals(1, lightRoot.getChildCount());

        // destroy and release must each detach their own view, leaving both roots with no
        // children.
        coins.destroy();
        light.release();
        assertEquals(0, flyRoot.getChildCount());
        assertEquals(0, lightRoot.getChildCount());
    }
}
