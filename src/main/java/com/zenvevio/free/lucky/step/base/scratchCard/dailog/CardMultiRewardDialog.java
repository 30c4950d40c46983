/*
 * Shows the coins won from a scratch card and offers them as they are or multiplied by five after
 * a rewarded video, with the same layout sizing, animations and listener hand-off as
 * GameRewardDialog. Unlike that dialog, it never calls onStart. Each accepted tap on the plain
 * Claim button advances a daily counter in DailyStore, and an interstitial plays first when the
 * count read before that tap leaves remainder 2 after division by three.
 */
package com.zenvevio.free.lucky.step.base.scratchCard.dailog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.zenvevio.free.lucky.step.R;

import com.ss.baselib.base.stat.Analytics;
import app.daily.DailyStore;
import app.countdown.listener.CountdownListener;
import app.minigame2.AppState;

public class CardMultiRewardDialog extends BaseDialog implements View.OnClickListener {
    private ImageView lightBgView;
    private ImageView extraImageView;
    private TextView claim5Button;
    private TextView claim5Text;
    private TextView claimText;
    private TextView rewardText;
    private TextView rewardNum5Text;
    /**
     * The 500 initializer is always replaced by the constructor argument.
     */
    private int rewardCount = 500;
    private CountdownListener callback;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator pulseAnimator;

    public CardMultiRewardDialog(Context context, int rewardCount, CountdownListener callback) {
        super(context);
        this.rewardCount = rewardCount;
        this.callback = callback;
        setupRewardViews();
    }

    private void cancelAnimator(ObjectAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Dismiss comes before onFinish, so the listener gets the amount only after the animations are
     * cancelled and the window is closed.
     */
    private void finishReward() {
        dismiss();
        if (callback != null) {
            callback.onFinish(rewardCount);
        }
    }

    /**
     * Runs from the constructor. If a lookup throws, the exception is logged and later fields stay
     * null. With rewardCount 120, the labels read +120 and +600.
     */
    private void setupRewardViews() {
        try {
            claim5Text = findViewById(R.id.tv_claim_5);
            rewardNum5Text = findViewById(R.id.tv_reword_num5);

            claim5Button = findViewById(R.id.btn_claim_5);
            claim5Button.setOnClickListener(this);

            rewardText = findViewById(R.id.tv_reword_num);
            claimText = findViewById(R.id.tv_claim);
            claimText.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rewardText != null) {
            rewardText.setText(String.format("+%d", rewardCount));
        }
        if (rewardNum5Text != null) {
            rewardNum5Text.setText(String.format("+%d", rewardCount * 5));
            claim5Text.setText(getContext().getString(R.string.guide_three_btn_content) + "x5");
        }
    }

    /**
     * Reads the counter and then bumps it, so each call advances it by one. Read values 0 and 1
     * give false, 2 gives true, 3 and 4 give false, and 5 gives true. Since only the Claim branch
     * calls it, the counter moves only on plain claims.
     */
    private boolean shouldShowVideoAd() {
        int scratchContinueCount = DailyStore.getInstance().getScratchContinueCount();
        DailyStore.getInstance().addScratchContinueCount();
        return scratchContinueCount % 3 == 2;
    }

    /**
     * The interstitial's result is ignored, and the unmultiplied amount is paid either way.
     */
    private void onFullVideoFinished(boolean result) {
        finishReward();
    }

    /**
     * Closes only when rewardTimes is positive and rewardOk is true; otherwise the dialog stays
     * open.
     */
    private void onRewardVideoFinished(boolean rewardOk, int rewardTimes) {
        // A completed video turns 120 into 600, the figure shown in the x5 label.
        if (rewardTimes > 0 && rewardOk) {
            rewardCount = rewardCount * 5;
            finishReward();
        }
    }

    private void showFullVideoAd() {
        // Both ads here use the placement name scratchcard, where GameRewardDialog uses wheel.
        UnityTool.showFullVideoAD(false, "scratchcard", this::onFullVideoFinished);

    }

    private void showRewardVideoAd() {
        UnityTool.showRewardAD(false, "scratchcard", this::onRewardVideoFinished);

    }

    /**
     * Created at most once per instance, because a non-null pulseAnimator makes later calls return
     * at once, even after dismiss has cancelled it. One 1000 ms cycle goes down to 95% scale and
     * back.
     */
    private void startPulseAnimation() {
        if (claim5Button == null || pulseAnimator != null) return;

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.95f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.95f, 1.0f);

        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(claim5Button, scaleX, scaleY);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.start();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        ConstraintLayout dialogAll = findViewById(R.id.dialog_all);
        if (dialogAll != null) {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            // The cast assumes dialog_all sits in a FrameLayout; any other parent type throws
            // ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogAll.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = DisplayUtils.getScreenHeight(context);
        }
        lightBgView = findViewById(R.id.iv_light_bg);
    }

    @Override
    public void dismiss() {
        // Both animators repeat forever, so they stop here, each one only if it exists and is
        // running.
        cancelAnimator(rotateAnimator);
        cancelAnimator(pulseAnimator);
        super.dismiss();
    }

    public void startRotation() {
        // A fresh animator replaces the field on every call; the light makes one full turn every
        // 3000 ms at constant speed.
        rotateAnimator = ObjectAnimator.ofFloat(lightBgView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
        startPulseAnimation();
    }

    /**
     * 获取布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.dailog_game_card_multi_reward;
    }

    @Override
    public void onBackPressed() {
        // 禁止物理返回键
    }

    @Override
    public void onClick(View view) {
        // Taps that AppState flags as too quick are dropped before any ad or payout.
        if( AppState.isFastClick())
        {
            return;
        }

        releaseAd();

        int id = view.getId();

        if (id == R.id.btn_claim_5) {
            // No onStart is sent, and the ad is requested before the click is logged. An
            // unrewarded video leaves the dialog open.
            showRewardVideoAd();
            Analytics.logEvent("click_morescratchreward_claim5");
        } else if (id == R.id.tv_claim) {
            Analytics.logEvent("click_scratchreward_button");
            if (shouldShowVideoAd()) {
                showFullVideoAd();
            } else {
                finishReward();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The animations start only after the base show() call returns.
        startRotation();
    }
}
