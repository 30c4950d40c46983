/*
 * Shows the coins won in a game and lets the player take them as they are or multiplied by five
 * after a rewarded video. show() starts a spinning light and a pulsing x5 button, and dismiss()
 * stops both. Each button closes the dialog through finishReward, which dismisses and then hands
 * the final count to the CountdownListener. Back presses and outside touches do not close it.
 */
package com.zenvevio.free.lucky.step.base.game.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.Log;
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
import app.storage.PreferenceStore;
import app.countdown.listener.CountdownListener;
import app.minigame2.AppState;

/**
 * 玩游戏获得金币后的弹窗界面：
 * 1、点击Claim 5：弹出激励视频，观看完毕后金币放大5倍
 * 2、点击Claim：满足条件时弹出插屏广告，金币保持原样
 */
public class GameRewardDialog extends BaseDialog implements View.OnClickListener {
    private ImageView lightBgView;
    private TextView claim5Button;
    private TextView claim5Text;
    private TextView claimText;
    private TextView rewardText;
    private TextView rewardNum5Text;

    /**
     * The base amount is shown as +N, multiplied by five in place when a rewarded video completes,
     * and passed to onFinish.
     */
    private int rewardCount;
    private CountdownListener callback;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator pulseAnimator;

    public GameRewardDialog(Context context, int rewardCount, CountdownListener callback) {
        super(context);
        this.callback = callback;
        this.rewardCount = rewardCount;
        setupRewardViews();
    }

    /**
     * Cancels an animator only if it exists and is running, so the call does nothing before show()
     * or after an earlier cancel.
     */
    private void cancelAnimator(ObjectAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Dismisses first, so the animations have stopped and the dialog has closed before the
     * listener receives the count.
     */
    private void finishReward() {
        dismiss();
        if (callback != null) {
            Log.d("TAG", "getRewordEnd: " + rewardCount);
            callback.onFinish(rewardCount);
        }
    }

    /**
     * Runs once, from the constructor. If a lookup throws, the exception is logged and the fields
     * after it stay null. With rewardCount 40, the labels read +40 and +200.
     */
    private void setupRewardViews() {
        PreferenceStore.prepare();
        try {
            claim5Button = findViewById(R.id.btn_claim_5);
            claim5Button.setOnClickListener(this);

            claim5Text = findViewById(R.id.tv_claim_5);

            rewardNum5Text = findViewById(R.id.tv_reword_num5);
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
     * Reads the stored claim count without changing it. Counts 3, 6 and 9 return true; 0, 1, 2 and
     * 4 return false, so a count of zero never brings up the interstitial.
     */
    private boolean shouldShowVideoAd() {
        return PreferenceStore.getClaimCount() != 0 && PreferenceStore.getClaimCount() % 3 == 0;
    }

    /**
     * The result is ignored: the unmultiplied amount is paid whether or not the interstitial
     * played through.
     */
    private void onFullVideoFinished(boolean result) {
        finishReward();
    }

    /**
     * The dialog closes only when rewardTimes is positive and rewardOk is true; otherwise it stays
     * open with both buttons live.
     */
    private void onRewardVideoFinished(boolean rewardOk, int rewardTimes) {
        // A completed video turns 40 into 200, the figure the x5 label already showed.
        if (rewardTimes > 0 && rewardOk) {
            rewardCount = rewardCount * 5;
            finishReward();
        }
    }

    private void showFullVideoAd() {
        UnityTool.showFullVideoAD(false, "wheel", this::onFullVideoFinished);
    }

    private void showRewardVideoAd() {
        UnityTool.showRewardAD(false, "wheel", this::onRewardVideoFinished);
    }

    /**
     * Builds the pulse at most once per instance, because a non-null pulseAnimator makes later
     * calls return at once, even after dismiss has cancelled it. Each 1000 ms cycle shrinks the x5
     * button to 95% and back.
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
        Analytics.logEvent("show_morewheelreward_pop");

        setCanceledOnTouchOutside(false);
        ConstraintLayout dialogAll = findViewById(R.id.dialog_all);
        if (dialogAll != null) {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            // The cast needs dialog_all's parent to be a FrameLayout; any other parent makes this
            // line throw ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogAll.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = DisplayUtils.getScreenHeight(context);
        }
        lightBgView = findViewById(R.id.iv_light_bg);
    }

    @Override
    public void dismiss() {
        // Both animators repeat forever, so this is the point where they stop.
        cancelAnimator(rotateAnimator);
        cancelAnimator(pulseAnimator);
        super.dismiss();
    }

    /**
     * Each call creates a new rotation animator and overwrites the field, so dismiss cancels only
     * the latest one.
     */
    public void startRotation() {
        // 创建旋转动画，操作对象为ImageView
        rotateAnimator = ObjectAnimator.ofFloat(lightBgView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(3000); // 设置动画时长为3000毫秒（3秒）
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 设置为线性插值器，匀速旋转
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        rotateAnimator.start();
        startPulseAnimation();

    }

    /**
     * 获取布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_reward;
    }

    @Override
    public void onBackPressed() {
        // 禁止物理返回键
    }

    @Override
    public void onClick(View view) {
        // Taps that AppState flags as too quick after the previous one are dropped before any ad
        // or payout starts.
        if( AppState.isFastClick())
        {
            return;
        }

        releaseAd();

        int id = view.getId();

        if (id == R.id.btn_claim_5) {
            Analytics.logEvent("click_morewheelreward_claim5");
            // onStart is sent before the rewarded ad opens. If the video is not rewarded, no
            // onFinish follows and the dialog stays open.
            if (callback != null) {
                callback.onStart();
            }
            showRewardVideoAd();
        } else if (id == R.id.tv_claim) {
            Analytics.logEvent("click_morewheelreward_button");
            // On this button, onStart is sent only on the interstitial path; a direct payout goes
            // straight to onFinish.
            if (shouldShowVideoAd()) {
                if (callback != null) {
                    callback.onStart();
                }
                showFullVideoAd();
            } else {
                finishReward();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        startRotation();
    }
}
