/*
 * Shows the step exchange rules and closes on the close button or the back key.
 */
package com.zenvevio.free.lucky.step.base.step.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.ss.baselib.base.widget.view.press.PressImageView;
import com.zenvevio.free.lucky.step.R;

public class RulesDialog extends BaseDialog {

    public RulesDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_step_exchange_rules;
    }

    @Override
    public void initViews() {

        PressImageView view = findViewById(R.id.iv_close_rules);
        view.setOnClickListener(v -> onCloseClicked(v));
    }

    private void onCloseClicked(View view) {
        // releaseAd runs before dismiss on every close-button tap.
        releaseAd();
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses the dialog and returns false, so super.onKeyDown is skipped and the key
        // is not reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
