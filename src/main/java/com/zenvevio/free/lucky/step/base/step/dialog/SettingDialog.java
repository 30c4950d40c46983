/*
 * Settings popup with a close button and two underlined text links that open the privacy policy
 * and terms documents through ExternalLinks. Touches outside do not close it; the close button and
 * the back key do, while tapping a link leaves it open.
 */
package com.zenvevio.free.lucky.step.base.step.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.zenvevio.free.lucky.step.R;

import app.minigame2.AppState;
import app.main.core.common.base.game.link.ExternalLinks;

public class SettingDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Opened through ExternalLinks.openUrl when the privacy text is tapped; TERM_URL below is used
     * the same way for the terms text.
     */
    public static final String PRIVACY_URL = "https://docs.google.com/document/d/PRIVACY_DOCUMENT_ID/edit?usp=sharing";

    public static final String TERM_URL = "https://docs.google.com/document/d/TERMS_DOCUMENT_ID/edit?usp=sharing";
    private TextView privacyView;
    private TextView termView;

    public SettingDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        this.setCanceledOnTouchOutside(false);
        privacyView = findViewById(R.id.setting_privacy);
        termView = findViewById(R.id.setting_term);
        View closeBtn = findViewById(R.id.setting_close);
        closeBtn.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        termView.setOnClickListener(this);

        // The underline is added to the paints' existing flags.
        privacyView.getPaint().setFlags(privacyView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termView.getPaint().setFlags(termView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_setting;
    }

    @Override
    public void onClick(View v) {
        // Fast clicks flagged by AppState are dropped before releaseAd runs or any link is opened.
        if (AppState.isFastClick()) return;
        int id = v.getId();
        releaseAd();
        if (id == R.id.setting_close) {
            dismiss();
        } else if (id == R.id.setting_privacy) {
            // Opening a link does not dismiss the dialog; only the close button does so from this
            // handler.
            ExternalLinks.openUrl(getContext(), PRIVACY_URL);
        } else if (id == R.id.setting_term) {
            ExternalLinks.openUrl(getContext(), TERM_URL);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back closes the dialog and returns false without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
