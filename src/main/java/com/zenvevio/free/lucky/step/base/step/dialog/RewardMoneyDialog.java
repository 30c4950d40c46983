/*
 * Shows an integer reward with a plus sign. On OK it dismisses and hands itself to the close
 * listener, which does the paying.
 */
package com.zenvevio.free.lucky.step.base.step.dialog;

import android.content.Context;
import android.widget.TextView;

import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.zenvevio.free.lucky.step.R;

/**
 * Shows a money reward; OK closes it and hands the dialog to the close listener, which pays.
 */
public class RewardMoneyDialog extends BaseDialog {
    private OnCloseListener closeListener;

    public RewardMoneyDialog(Context context, int reward) {
        super(context);
        ((TextView) findViewById(R.id.tv_reward_num)).setText("+" + reward);
        findViewById(R.id.btn_reward_ok).setOnClickListener(v -> {
            dismiss();
            // The field is read when the button is clicked, so the listener can be set any time
            // before the tap. With none set, OK only closes the dialog and nothing is paid.
            if (closeListener != null) {
                closeListener.onClose(this);
            }
        });
    }

    /**
     * Returns this so the listener can be chained onto construction.
     */
    public RewardMoneyDialog setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
    }

    public interface OnCloseListener {
        void onClose(RewardMoneyDialog dialog);
    }
}
