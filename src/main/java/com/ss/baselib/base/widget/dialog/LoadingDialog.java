/*
 * Loading dialog that cannot be closed by touching outside and, on back, first tells its listener
 * to finish and then dismisses. Setting noAdOnShow makes show() pass false when it updates the
 * activity's ad.
 */
package com.ss.baselib.base.widget.dialog;

import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.ss.baselib.R;
import com.ss.baselib.base.listener.LoadingDialogListener;

public class LoadingDialog extends BaseDialog {

    private LoadingDialogListener listener;

    private LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, LoadingDialogListener listener) {
        this(context);
        // Assigned only after the super constructor has already run initViews, so initViews cannot
        // use it.
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_loading;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        noAdOnShow=true;
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.finish();
            }
            dismiss();
            // Returning true consumes the back key, so the default back handling does not run as
            // well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
