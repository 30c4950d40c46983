/*
 * Gates the rating dialog on the key_rate_should_show preference, which counts as true when it was
 * never stored.
 */
package app.base.core.feature.rate;

import android.app.Activity;

import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.widget.dialog.RateGuideDialog;

import app.storage.PreferenceStore;

public class RateDialogHelper {

    /** Shown until the user has given 4 or 5 stars; after that the listener hears false at once. */
    public static void showRateDialog(Activity activity, RateDialogListener listener) {
        if (!PreferenceStore.getInstance().getBoolean("key_rate_should_show", true)) {
            if (listener != null) {
                listener.finish(false);
            }
            return;
        }
        // showDialog itself skips the preference check, so calling it directly shows the dialog
        // whatever is stored.
        showDialog(activity, listener);
    }

    public static void showDialog(Activity activity, RateDialogListener listener) {
        // With a null activity nothing is shown and the listener is not told. This differs from
        // the gated case, which calls finish(false).
        if (activity != null) {
            new RateGuideDialog(activity, listener).show();
        }
    }
}
