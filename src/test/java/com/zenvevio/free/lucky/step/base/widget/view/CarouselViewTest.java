/*
 * Builds a CarouselView in code rather than from a layout and checks its dot row and the pages its
 * pager keeps. The pager and the dots LinearLayout get the ids the layout would give them and are
 * added before onFinishInflate is called, just as inflation would order it. The main looper is
 * idled after setup and after each page change, so posted work has finished before the assertions
 * run.
 */
package com.zenvevio.free.lucky.step.base.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenvevio.free.lucky.step.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The built-in two-image carousel, its pager and dots as its layout gives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarouselViewTest {
    private ViewPager pager;
    private LinearLayout dots;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarouselView view = new CarouselView(activity);
        pager = new ViewPager(activity);
        pager.setId(R.id.vp_carouse);
        dots = new LinearLayout(activity);
        dots.setId(R.id.ll_nav_dot);
        view.addView(pager);
        view.addView(dots);
        // Called by hand because no inflater runs for a view built in code.
        view.onFinishInflate();
        activity.setContentView(view);
        // Runs everything posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyDotShowsFromTheStart() {
        // One dot per built-in image, two in all, and each must already carry a drawable.
        assertEquals(2, dots.getChildCount());
        for (int i = 0; i < dots.getChildCount(); i++) {
            assertNotNull(((ImageView) dots.getChildAt(i)).getDrawable());
        }
    }

    @Test
    public void bothNeighbourPagesKeepAViewOnTheSecondImage() {
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        // Three children: the page at item 1 plus one neighbour on each side, which ViewPager
        // keeps by its default offscreen limit of one.
        assertEquals(3, pager.getChildCount());
    }
}
