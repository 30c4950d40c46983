/*
 * Shows a short toast from a string resource near the bottom of the screen, switching to the main
 * thread first and using the Application as context.
 */
package com.ss.baselib.base.util;

import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    public static void showBottomShortToast(@StringRes int resId) {
        TaskManager.execTaskOnUIThread(() -> {
            Toast toast = Toast.makeText(AppUtils.getApp(), resId, Toast.LENGTH_SHORT);
            // The 200 is a pixel offset up from the bottom edge.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
            toast.show();
        });
    }
}
