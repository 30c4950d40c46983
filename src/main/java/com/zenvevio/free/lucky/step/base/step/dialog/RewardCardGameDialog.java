/*
 * Displays the amount with a plus sign and offers a single claim button that only dismisses. No
 * payment happens here; whatever was passed to setDismissListener runs on dismiss.
 */
package com.zenvevio.free.lucky.step.base.step.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.zenvevio.free.lucky.step.R;

/**
 * Shows the amount a card or wheel game won; claiming closes it, and the caller pays the amount
 * from its dismiss listener.
 */
public class RewardCardGameDialog extends BaseDialog {

    public RewardCardGameDialog(Context context, int amount) {
        super(context);
        ((TextView) findViewById(R.id.tv_reward_num)).setText("+" + amount);
    }

    /**
     * Returns this so the listener can be chained onto construction before show.
     */
    public RewardCardGameDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_card_game_reward;
    }

    @Override
    public void initViews() {
        // A touch outside does nothing, and the empty onBackPressed below keeps back from closing
        // it, so the claim button is the only way out.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_claim).setOnClickListener(this::onClaim);
    }

    private void onClaim(View view) {
        dismiss();
    }

    @Override
    public void onBackPressed() {
    }
}
