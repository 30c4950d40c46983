/*
 * A shared holder for the activity last passed to track. The reference is weak, so getActivity
 * returns null before any track call and after that activity has been garbage-collected.
 */
package app.ads.sdk.module.tracking;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Holds the last resumed activity, weakly. */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void track(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return current.get();
    }
}
