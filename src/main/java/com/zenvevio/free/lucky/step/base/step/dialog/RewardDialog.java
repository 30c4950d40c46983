/*
 * Shows the reward string with a plus sign. The OK button dismisses the dialog and then calls the
 * Finishable, and a touch outside does not close it.
 */
package com.zenvevio.free.lucky.step.base.step.dialog;

import android.content.Context;
import android.widget.TextView;

import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.zenvevio.free.lucky.step.R;

import app.ui.clicks.Finishable;

/**
 * Shows the server's step reward; OK closes it and tells the page.
 */
public class RewardDialog extends BaseDialog {

    public RewardDialog(Context context, String reward, Finishable finishable) {
        super(context);
        ((TextView) findViewById(R.id.tv_reward_num)).setText("+" + reward);
        findViewById(R.id.btn_reward_ok).setOnClickListener(v -> {
            // dismiss comes first, so the dialog is gone before the page reacts to finish.
            dismiss();
            finishable.finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
    }
}
