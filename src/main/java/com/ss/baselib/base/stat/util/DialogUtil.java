/*
 * Any context that is not an Activity, such as the Application, gets false; an Activity passes
 * only while it is neither finishing nor destroyed.
 */
package com.ss.baselib.base.stat.util;

import android.app.Activity;
import android.content.Context;

public class DialogUtil {

    /** A dialog may show only over an activity that is neither finishing nor destroyed. */
    public static boolean isShouldShow(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
