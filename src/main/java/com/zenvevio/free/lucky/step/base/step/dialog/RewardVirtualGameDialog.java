/*
 * Shows a reward popup for a tapped bubble, big or small, with a plain claim button and sometimes
 * a second button that multiplies the reward by five for big bubbles or three for small ones. The
 * constructor reads a one-time first-click flag, draws a random reward capped by the remaining
 * count, and then picks the layout variant, so calcRewardNum must run before isSuperDouble. A
 * claim may pass through a full-screen or rewarded ad before claimAndDismiss saves the amount and
 * reports the new total through the listener. A background light spins from show until dismiss.
 */
package com.zenvevio.free.lucky.step.base.step.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.zenvevio.free.lucky.step.R;

import com.ss.baselib.base.stat.Analytics;
import app.ui.clicks.PageEventCallback;
import app.minigame2.AppState;
import app.minigame2.GameBubbleConfig;

import java.util.Random;

public class RewardVirtualGameDialog extends BaseDialog implements View.OnClickListener {
    private final String TAG = "RewordVirtualGameDialog";
    private TextView rewardNumView;
    private TextView claimView;
    private TextView claimView3;
    private TextView rewardNumView3;
    /**
     * Remaining count captured by calcRewardNum; isSuperDouble withholds the multiplied offer when
     * the multiplied amount would exceed it.
     */
    private int maxReward = 0;
    private int rewardNum;
    private ObjectAnimator rotateAnimator;
    private PageEventCallback rewardListener;
    private boolean superDouble = false;
    private ImageView lightBgView;
    private boolean bigBall = false;
    /**
     * True only when this dialog consumed the one-time flag; it forces the multiplied offer, hides
     * the plain claim button and skips both ads.
     */
    private boolean firstClick = false;


    public RewardVirtualGameDialog(Context context, boolean bigBall, PageEventCallback listener) {
        super(context);
        rewardListener = listener;
        this.bigBall = bigBall;
        String key;
        if (bigBall) {
            key = "key_game_first_click_big_bubble";
        } else {
            key = "key_game_first_click_small_bubble";
        }
        firstClick = GameBubbleConfig.INSTANCE.consumeFirstClick(key);
        LogUtil.i(TAG, "RewordVirtualGameDialog: ----------- isFirstClick = " + firstClick);
        initReward();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_virtual_reword;
    }

    @Override
    public void initViews() {
        this.setCanceledOnTouchOutside(false);
        ConstraintLayout dialogView = findViewById(R.id.dialog_all);
        if (dialogView != null) {
            ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            layoutParams.height = DisplayUtils.getScreenHeight(context);
        }
        lightBgView = findViewById(R.id.iv_light_bg);
    }

    private void initReward() {
        rewardNum = calcRewardNum();
        initClaimViews();
    }

    /**
     * Left empty so the back key cannot close the popup without a claim choice.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void dismiss() {
        // The animator repeats forever, so it is cancelled here to stop it running after the
        // dialog closes.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.dismiss();
    }

    public void startRotation() {
        // One full turn every 3000 ms at constant speed, restarting endlessly until dismiss
        // cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(lightBgView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Taps that AppState flags as fast clicks are dropped before any claim or ad starts.
        if (AppState.isFastClick()) return;
        releaseAd();
        int id = v.getId();
        if (id == R.id.tv_claim) {
            // Big bubbles claim the base reward at once with no ad; small ones may first show a
            // full-screen ad and then claim only if its callback reports fromAd true.
            if (bigBall) {
                claimAndDismiss();
                if (rewardListener != null) {
                    rewardListener.onHide();
                }
            } else {
                if (shouldShowFullVideo()) {
                    showFullVideoAd();
                } else {
                    claimAndDismiss();
                }
            }
            // The event name depends on bubble size and on whether the multiplied offer was shown.
            Analytics.logEvent(getClaimEventName());
        } else if (id == R.id.btn_claim_3) {
            claimWithRewardAd();
            if (bigBall) {
                if (superDouble) {
                    Analytics.logEvent("click_gametab_greenball_claim5");
                }
            } else {
                Analytics.logEvent("click_triplereward_claim");
            }
        }
    }

    private void clearClaimDrawable() {
        // Only on first click, where claimWithRewardAd skips the ad, are the multiplied button's
        // drawables removed.
        if (firstClick) {
            try {
                claimView3.setCompoundDrawables(null, null, null, null);
            } catch (Exception e) {
                Log.e("RewordVirtualDialog", "clearAdIv: ----- set tvClaim3 drawable error ---!!!!");
            }
        }
    }

    private String getClaimEventName() {
        if (bigBall) {
            if (superDouble) {
                return "click_gametab_greenball_claim";
            } else {
                return "click_gametab_greenball_singleclaim";
            }
        } else {
            // small
            if (superDouble) {
                return "click_claim3_button";
            } else {
                return "click_greenball_pop";
            }
        }
    }

    private void initClaimViews() {
        // isSuperDouble reads rewardNum and maxReward, so calcRewardNum must have run first.
        if (isSuperDouble()) {
            LogUtil.i(TAG, "initClaim: ------  isSuperDouble = true ");
            superDouble = true;
            findViewById(R.id.view_stub3).setVisibility(View.VISIBLE);
            try {
                claimView3 = findViewById(R.id.tv_claim_3);
                rewardNumView3 = findViewById(R.id.tv_reword_num3);
                findViewById(R.id.btn_claim_3).setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            superDouble = false;
            findViewById(R.id.view_stub).setVisibility(View.VISIBLE);
        }
        if (bigBall) {
            Analytics.logEvent(superDouble ? "show_gametab_greenball_pop" : "show_gametab_greenball_singlepop");
        } else {
            Analytics.logEvent("show_greenball_pop");
        }
        try {
            rewardNumView = findViewById(R.id.tv_reword_num);
            claimView = findViewById(R.id.tv_claim);
            claimView.setOnClickListener(this);
            // On first click only the multiplied button stays visible.
            if (firstClick) {
                claimView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (rewardNumView != null) {
            rewardNumView.setText(String.format("+%d", rewardNum));
        }

        if (rewardNumView3 != null) {
            clearClaimDrawable();
            // Example: a small bubble with reward 250 shows +750 here, and a big one with 750
            // shows +3750.
            int num = bigBall ? rewardNum * 5 : rewardNum * 3;
            rewardNumView3.setText(String.format("+%d", num));
            claimView3.setText(getContext().getString(R.string.guide_three_btn_content) + (bigBall ? " x5" : " x3"));
        }
    }

    private boolean shouldShowFullVideo() {
        if (firstClick) {
            return false;
        }
        // Never on first click; otherwise only when the multiplied offer is shown and
        // toggleAdBubble returns true.
        return superDouble && GameBubbleConfig.INSTANCE.toggleAdBubble();
    }

    private void claimAndDismiss() {
        // saveRewardCount returns the count that is passed on to onPositionChanged.
        int num = GameBubbleConfig.INSTANCE.saveRewardCount(rewardNum);
        AppState.setState(1);
        dismiss();
        if (rewardListener != null) {
            rewardListener.onPositionChanged(num, 0);
        }
    }


    private void showFullVideoAd() {
        String tag = bigBall ? "biggreenball_full" : "greenball_full";
        UnityTool.showFullVideoAD(false, tag, fromAd -> {
            LogUtil.i("adClose: showFullVideoAD----- fromAd =  " + fromAd);
            // The reward is claimed only when the callback reports fromAd true; otherwise the
            // popup stays open.
            if (fromAd) {
                claimAndDismiss();
            }
        });
    }

    // Random reward, capped by the remaining amount
    private int calcRewardNum() {
        int rewardNum;
        // nextInt(101) yields 0 to 100, so big bubbles draw 700 to 800 and small ones 200 to 300,
        // inclusive.
        rewardNum = bigBall ? new Random().nextInt(101) + 700 : new Random().nextInt(101) + 200;
        int leftReward = GameBubbleConfig.INSTANCE.getRemainingCount();
        maxReward = leftReward;
        // Example: with 120 remaining and a roll of 250, the reward becomes 120 and onRefresh is
        // triggered.
        if (leftReward < rewardNum) {
            if (rewardListener != null) {
                rewardListener.onRefresh();
            }
            rewardNum = leftReward;
        }
        return rewardNum;
    }

    private boolean isSuperDouble() {
        // First click always gets the multiplied offer, even when it exceeds the remaining count.
        if (firstClick) {
            return true;
        }
        int multiplier = bigBall ? 5 : 3;
        // Example: a small reward of 250 times 3 is 750, so with 600 remaining the offer is
        // withheld.
        if (rewardNum * multiplier > maxReward) {
            LogUtil.d("isSuperDouble: ------- rewordNum = " + rewardNum + "--- maxReword = " + maxReward);
            return false;
        }
        int ran = new Random().nextInt(100);
        LogUtil.d(TAG, "isSuperDouble: ---------- Random = " + ran);
        // Half of the values 0 to 99 are even, so an affordable offer appears about half the time.
        return ran % 2 == 0;
    }

    private void claimWithRewardAd() {
        // First click grants the multiplied reward without an ad.
        if (firstClick) {
            showRewardMoneyDialog();
            return;
        }
        String tag = bigBall ? "biggreenball" : "greenball";
        UnityTool.showRewardAD(false, tag, (isReward, count) -> {
            // Only a granted reward with a positive count leads to the multiplied payout.
            if (count > 0 && isReward) {
                showRewardMoneyDialog();
            }
        });
    }

    private void showRewardMoneyDialog() {
        // rewardNum is multiplied in place, so the later claimAndDismiss saves and reports the
        // multiplied amount.
        rewardNum = bigBall ? rewardNum * 5 : rewardNum * 3;
        RewardMoneyDialog dialog = new RewardMoneyDialog(context, rewardNum)
                .setOnCloseListener(dia -> claimAndDismiss());
        dialog.show();
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Each show starts a new rotation of the light background.
        startRotation();
    }
}
