/*
 * Inflates the subclass layout while the dialog is being constructed and sets it as content twice,
 * once through the dialog and once directly on its window. The window is then styled before
 * initViews runs, so a subclass's view setup already sees the final window. show and dismiss are
 * guarded overrides of the Dialog versions.
 */
package com.ss.baselib.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ss.baselib.R;

/**
 * Full-window dialog with a transparent background and no ad handling. Show is skipped unless
 * the context is a live Activity.
 */
public abstract class BaseNullBgDialog extends Dialog {

    public Context context;

    public BaseNullBgDialog(Context context) {
        super(context, R.style.fullDialog);
        this.context = context;
        View view = inflateContent(LayoutInflater.from(context));
        setContentView(view);
        Window window = getWindow();
        window.setContentView(view);
        // A transparent background, a full-size layout and zero decor padding let the inflated
        // layout, not the theme's frame, cover the whole window.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        initViews();
    }


    public abstract int getLayoutId();

    public abstract void initViews();


    private View inflateContent(LayoutInflater inflater) {
        return inflater.inflate(getLayoutId(), null);
    }

    public boolean isActivityValid() {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dismiss() {
        // A call while the dialog is not showing does nothing, so repeated calls have no effect.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (isActivityValid()) {
            super.show();
        }
    }

}
