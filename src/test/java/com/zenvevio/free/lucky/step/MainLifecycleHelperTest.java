/*
 * Checks that MainLifecycleHelper, added as a lifecycle observer, registers exactly one
 * NetworkChangeReceiver for CONNECTIVITY_ACTION while the activity lives and none remains after
 * destroy. A plain Application is used through @Config, so App's start-up and BackendServer are
 * not involved.
 */
package com.zenvevio.free.lucky.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import androidx.activity.ComponentActivity;

import com.zenvevio.free.lucky.step.base.receiver.NetworkChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainLifecycleHelperTest {

    /**
     * Counts only receivers that are NetworkChangeReceivers and whose filter has the connectivity
     * action; other registered receivers are ignored.
     */
    private static long networkReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof NetworkChangeReceiver
                        && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION))
                .count();
    }

    @Test
    public void mainScreenWatchesTheNetworkWhileItLives() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
        ComponentActivity activity = controller.get();
        // Added after create(); LifecycleRegistry brings a late observer up to CREATED at once, so
        // the registration is already visible in the next line.
        activity.getLifecycle().addObserver(new MainLifecycleHelper(activity));
        assertEquals(1, networkReceivers());

        // The full walk to destroy, so a count of 0 shows the receiver was unregistered by destroy
        // at the latest.
        controller.start().resume().pause().stop().destroy();
        assertEquals(0, networkReceivers());
    }
}
