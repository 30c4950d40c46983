/*
 * A fixed, non-cancelable dialog. The constructor keeps the icon, count and text, initViews wires
 * three buttons, and onCreate fills the views once the fields are set. Each button closes the
 * dialog and then reports which button was pressed.
 */
package com.zenvevio.free.lucky.step.base.lottery;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.zenvevio.free.lucky.step.R;

/**
 * Offers more chances of a game for a video: the game's icon, "x count" and a text; watch, cancel
 * or close are handed to the {@link Callback}.
 */
public class GameMoreChanceDialog extends BaseDialog {
    public interface Callback {
        void onWatchVideo();

        void onCancel();

        void onClose();
    }

    private final int icon;
    private final int count;
    private final String text;
    /**
     * May stay null; then every button only closes the dialog.
     */
    private Callback callback;

    /**
     * icon must be a drawable resource id; count is shown as x followed by the number, so 3 reads
     * x3.
     */
    public GameMoreChanceDialog(Activity activity, @DrawableRes int icon, int count, String text) {
        super(activity);
        this.icon = icon;
        this.count = count;
        this.text = text;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_more_chance;
    }

    @Override
    public void initViews() {
        // The back key and outside taps do not close it, so only the three buttons end it.
        setCancelable(false);
        findViewById(R.id.btn_watch).setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so a callback that opens something else
            // finds this dialog already closing.
            dismiss();
            if (callback != null) callback.onWatchVideo();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onCancel();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onClose();
        });
    }

    // initViews runs inside the base constructor, before the fields above are set.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.tv_count)).setText("x" + count);
        ((TextView) findViewById(R.id.tv_content)).setText(text);
    }
}
