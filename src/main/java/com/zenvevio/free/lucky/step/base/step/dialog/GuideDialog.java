/*
 * Reads the current guide step from PreferenceStore when built and shows that step's text. The
 * button stores the next step, dismisses the dialog and calls the listener's finish. The value
 * saved here is what the next GuideDialog reads, so each instance moves the guide on by one.
 */
package com.zenvevio.free.lucky.step.base.step.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ss.baselib.base.widget.dialog.BaseNullBgDialog;
import com.zenvevio.free.lucky.step.R;

import app.step.core.mobile.main.feature.data.guide.listener.GuideFinishListener;
import app.storage.PreferenceStore;

/**
 * One step of the new-user guide (key_guide_step_count 1 to 4). Its button moves the guide on
 * (4 is the last, then 1000 = done) before telling the page.
 */
public class GuideDialog extends BaseNullBgDialog {
    private static final String KEY_GUIDE_STEP = "key_guide_step_count";
    private static final int[] CONTENTS = {R.string.guide_step_1, R.string.guide_step_2, R.string.guide_step_3, R.string.guide_step_4};

    public GuideDialog(Context context, Fragment fragment, GuideFinishListener listener) {
        super(context);
        // A missing key counts as step 1, and the text index is step - 1, so step 1 shows the
        // first string.
        int step = PreferenceStore.getInstance().getInt(KEY_GUIDE_STEP, 1);
        ((TextView) findViewById(R.id.tv_guide_content)).setText(CONTENTS[step - 1]);
        findViewById(R.id.btn_guide_next).setOnClickListener(v -> {
            // The new step is written before dismissing and before finish runs, so the listener
            // already sees the advanced value.
            PreferenceStore.getInstance().putInt(KEY_GUIDE_STEP, step == 4 ? 1000 : step + 1);
            dismiss();
            listener.finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_guide;
    }

    @Override
    public void initViews() {
        // Back cannot close it, so only the button dismisses it and advances the step.
        setCancelable(false);
    }
}
