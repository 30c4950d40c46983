package com.zenvevio.free.lucky.step.base.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.garlanix.spine.ext.SpineAnimUtil;
import com.safedk.android.utils.Logger;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.widget.view.press.PressConstraintLayout;
import com.ss.baselib.base.widget.view.press.PressImageView;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.cashout.CashOutActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutMoneyActivity;
import com.zenvevio.free.lucky.step.base.game.dialog.GameRewardDialog;
import com.zenvevio.free.lucky.step.base.lottery.GameMoreChanceDialog;
import com.zenvevio.free.lucky.step.base.lottery.SoundPoolManager;
import com.zenvevio.free.lucky.step.base.step.dialog.RewardCardGameDialog;
import com.zenvevio.free.lucky.step.base.widget.MarqueeGameView;

import app.spine2.ViewCenter;
import com.ss.baselib.base.stat.Analytics;
import app.storage.PreferenceStore;
import app.cashout.cache.CashOutCache;
import app.cashout.cache.AmountFormatter;
import app.countdown.listener.CountdownListener;
import app.step.core.main.base.module.daily.DailyResetHelper;
import app.minigame2.AppState;
import app.step.core.main.base.module.loading.LoadingManager;
import feature.reward.app.api.data.game.bean.RewardItem;
import app.step.core.main.base.module.wheel.SoundEffect;
import app.step.core.main.base.module.wheel.WheelViewModel;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Random;

/**
 * Wheel game screen. It spins, grants a reward through a dialog, animates coins into the balance,
 * and offers extra spins through a rewarded ad.
 */
public class LotteryActivity extends BaseBarActivity {

    /**
     * Static, so one throttle is shared by every button, dialog callback and instance.
     */
    private static long lastClickTime;

    private MarqueeGameView wheelView;
    private TextView remainingTimeText;
    private PressConstraintLayout startButton;
    private PressConstraintLayout stopButton;
    private PressImageView backButton;
    private TextView moneyCountText;
    private TextView iconCountText;
    private ImageView moneyIcon;
    private FrameLayout animArea;

    private WheelViewModel wheelViewModel;
    private SoundPoolManager soundPoolManager;
    private GameMoreChanceDialog moreChanceDialog;

    private boolean isWaitingResult = false;
    private ConstraintLayout rewardTitleLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pendingRewardAmount = 0;
    private ImageView moneyBg;
    private ImageView iconBg;
    private FrameLayout animRoot;
    private final SoundEffect wheelStartSound = SoundEffect.DEFAULT.create("sound_wheel_start", R.raw.wheel_start);
    private final SoundEffect wheelRewardSound = SoundEffect.DEFAULT.create("sound_wheel_obtain_reward", R.raw.wheel_obtain_reward);
    private final SoundEffect coinSound = SoundEffect.DEFAULT.create("sound_obtain_bank_note", R.raw.obtain_coin);
    private final SpineAnimUtil coinAnimUtil = new SpineAnimUtil("gold/GoldCoinsFlyIn.atlas", "gold/GoldCoinsFlyIn.json");
    private boolean isInitialized = false;
    private final CountdownListener rewardListener = new CountdownListener() {
        @Override
        public void onStart() {
            soundPoolManager.playById(wheelRewardSound.getResId());
        }

        @Override
        public void onFinish(int amount) {
            // Only unlocked users get the amount; everyone else sees a card for 0.
            if (AppState.isUnlocked()) {
                showRewardCardDialog(amount);
            } else {
                showRewardCardDialog(0);
            }
        }
    };

    /**
     * Returns true within 500 ms of the last accepted click, and only accepted clicks update the
     * time. Example: clicks at 0, 300 and 600 ms are accepted, rejected and accepted (600 - 0). A
     * difference of 0 counts as accepted.
     */
    public static boolean isFastClick()
    {
        long now=System.currentTimeMillis();
        long elapsed=now-lastClickTime;
        if(0<elapsed&&elapsed<500)
            return true;
        lastClickTime=now;
        return false;
    }

    private void showRewardCardDialog(int amount){
        // Stored so updateMoneyAfterFly can credit it once the coin animation ends.
        pendingRewardAmount = amount;
        RewardCardGameDialog rewardCardGameDialog = new RewardCardGameDialog(this, amount);
        rewardCardGameDialog.setDismissListener(di -> onRewardDialogDismissed(di));
        rewardCardGameDialog.show();
    }

    private void loadRefreshAd() {
        isWaitingResult = true;
        UnityTool.showRewardAD(false, "wheel_refresh", this::onRefreshAdResult);
    }

    /**
     * With no spins left, the more-chances dialog appears instead of the start button.
     */
    private void updateStartButton() {
        if (wheelViewModel.canSpin()) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setClickable(true);
        } else {
            showMoreChanceDialog();
        }
    }

    private void setupWheelListener() {
        wheelView.setListener(new MarqueeGameView.Listener() {
            @Override
            public void onGameBegin() {
                LoadingManager.getInstance().startLoading();
            }

            @Override
            public void onStopStateChanged(boolean paused) {
                stopButton.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                LoadingManager.getInstance().finishLoading();
                // false plays the reward sound; true only re-enables start.
                if (!paused) {
                    soundPoolManager.play(wheelRewardSound);
                } else {
                    startButton.setClickable(true);
                }
                wheelViewModel.onWheelStopped();
            }

            @Override
            public void onGameStarted(boolean isStarted) {
                if (!isStarted) {
                    soundPoolManager.play(wheelStartSound);
                }
                startButton.setClickable(false);
                startButton.setVisibility(View.INVISIBLE);
                stopButton.setClickable(true);
                stopButton.setVisibility(View.VISIBLE);
                wheelViewModel.playFlyAnimation(animArea, true, LotteryActivity.this);
            }

            @Override
            public void onRewardSelected(@NonNull RewardItem reward) {
                showWheelRewardDialog(reward.getAmount());
            }

            @Override
            public void onSelectionChanged(int currentIndex, int previousIndex) {}

            @Override
            public void onSlowDownStarted(long durationMillis) {}
        });

        startButton.setOnClickListener(v -> onStartClick(v));
        stopButton.setOnClickListener(v -> onStopClick(v));
        backButton.setOnClickListener(v -> onBackClick(v));
        moneyBg.setOnClickListener(v -> onMoneyClick(v));
        iconBg.setOnClickListener(v -> onBonusClick(v));
    }

    private void onRewardDialogDismissed(DialogInterface dialogInterface) {
        startCoinAnimation();
        wheelViewModel.refresh();
    }

    /**
     * Only a successful ad with rewardTimes > 0 calls consumeSpin and reloads. Otherwise the start
     * button is re-checked, which may reopen the dialog.
     */
    private void onRefreshAdResult(boolean isSuccess, int rewardTimes) {
        isWaitingResult = false;
        if (rewardTimes > 0 && isSuccess) {
            wheelViewModel.consumeSpin();
            initData();
        } else {
            updateStartButton();
        }
    }

    private void onStartClick(View v) {
        if (isFastClick()) return;
        // Ignored while an ad result is pending. Start is disabled before spinning so a second tap
        // cannot restart the wheel.
        if (isWaitingResult) return;

        if (wheelViewModel.canSpin()) {
            if (wheelView != null) {
                startButton.setClickable(false);
                Analytics.logEvent("click_wheelspin");
                wheelView.start(wheelViewModel.getTargetIndex(), 627L);
            }
        } else {
            showMoreChanceDialog();
        }
    }

    private void onStopClick(View v) {
        if (isFastClick()) return;
        dismissLoading();
        Analytics.logEvent("click_stop");
        wheelView.requestStop();
    }

    private void onBackClick(View v) {
        if (isFastClick()) return;
        dismissLoading();
        finish();
    }

    private void onMoneyClick(View v) {
        if (!isFastClick() && AppState.isUnlocked()) {
            dismissLoading();
            startActivitySafely(LotteryActivity.this, new Intent(LotteryActivity.this, CashOutMoneyActivity.class));
            // The wheel is stopped after the cash-out screen is launched.
            wheelView.forceStop();
        }
    }

    private void onBonusClick(View v) {
        if (!isFastClick() && UnityBaseTool.isBonusShow()) {
            dismissLoading();
            startActivitySafely(LotteryActivity.this, new Intent(LotteryActivity.this, CashOutActivity.class));
            wheelView.forceStop();
        }
    }

    private void playCoinSound() {
        soundPoolManager.play(coinSound);
    }

    private void updateMoneyAfterFly() {
        // Runs 1330 ms after startCoinAnimation and credits pendingRewardAmount. It also clears
        // isWaitingResult and refreshes the counters.
        AppState.addCoins(pendingRewardAmount);
        moneyCountText.setText(String.valueOf(AppState.getCoins()));
        isWaitingResult = false;
        initData();
    }

    private void updateRemainingInfo() {

        remainingTimeText.setText(getString(R.string.wheel_remaining_time, wheelViewModel.getRemainingTimes()));
        moneyCountText.setText(String.valueOf(AppState.getCoins()));
        iconCountText.setText(AmountFormatter.RewardFormatter.format(CashOutCache.COMPANION.getInstanceLazy().getBonus()));
        remainingTimeText.setVisibility(View.VISIBLE);
        wheelViewModel.playFlyAnimation(animArea, false, this);
    }

    private void showMoreChanceDialog() {

        // Stops a second dialog from stacking on one that is already showing.
        if (moreChanceDialog != null && moreChanceDialog.isShowing()) return;
        Analytics.logEvent("show_morespin");
        moreChanceDialog = new GameMoreChanceDialog(
                this,
                R.drawable.game_more_ic_wheel,
                3,
                getString(R.string.watch_video_get_wheel)
        );

        moreChanceDialog.setCallback(new GameMoreChanceDialog.Callback() {
            @Override
            public void onWatchVideo() {
                if (isFastClick()) return;
                Analytics.logEvent("clik_morespin");
                loadRefreshAd();
            }

            @Override
            public void onCancel() {
                // Cancel and close both leave the screen.
                finish();
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        moreChanceDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    public void initView() {
        // Sounds are created, bound to the lifecycle and loaded only once.
        if (soundPoolManager == null) {
            soundPoolManager = new SoundPoolManager(6);
            getLifecycle().addObserver(soundPoolManager);
            soundPoolManager.load(wheelStartSound, null);
            soundPoolManager.load(wheelRewardSound, null);
            soundPoolManager.load(coinSound, null);
        }

        Analytics.logEvent("show_wheel");

        // initView is also called from startCoinAnimation. This flag makes later calls only log
        // show_wheel.
        if (isInitialized) return;

        isInitialized = true;

        if (wheelViewModel == null) {
            wheelViewModel = ViewModelProviders.of(this).get(WheelViewModel.class);
            wheelViewModel.init();
        }

        wheelView = findViewById(R.id.marquee_game_view);
        wheelView.setData(wheelViewModel.getDataList());
        // Removed before being added, so the observer is never registered twice.
        getLifecycle().removeObserver(wheelView);
        getLifecycle().addObserver(wheelView);

        remainingTimeText = findViewById(R.id.lottery_num);
        rewardTitleLayout = findViewById(R.id.reward_title);
        backButton = rewardTitleLayout.findViewById(R.id.iv_back);
        moneyCountText = rewardTitleLayout.findViewById(R.id.tv_money_count);
        iconCountText = rewardTitleLayout.findViewById(R.id.tv_icon_count);
        startButton = findViewById(R.id.csl_start);
        stopButton = findViewById(R.id.csl_stop);
        moneyBg = rewardTitleLayout.findViewById(R.id.money_bg);
        iconBg = rewardTitleLayout.findViewById(R.id.icon_bg);
        animArea = findViewById(R.id.fl_anim_area);
        animRoot = findViewById(R.id.fl_anim_root);
        moneyIcon = findViewById(R.id.iv_icon_money);

        setupWheelListener();
        getLifecycle().addObserver(coinAnimUtil);
    }


    @Override
    public void onDestroy() {
        // Clears pending coin sounds and the delayed money update so they cannot run after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        DailyResetHelper.getInstance().clear();
        UnityTool.removeInterListener();
        UnityTool.removeRewardListener();
    }

    @Nullable
    @Override
    public View getTopView() {
        // rewardTitleLayout is set in initView, which runs before adjustLayoutForBars, so the
        // title bar receives the top margin.
        return rewardTitleLayout;
    }

    @Override
    public void applyStatusBarStyle() {
        ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .statusBarDarkFont(true)
                .fullScreen(false)
                .statusBarColorTransform("#FFFFFF")
                .statusBarAlpha(0f)
                .init();
    }

    @Override
    public void initData() {
        updateRemainingInfo();
        updateStartButton();
    }

    private void showWheelRewardDialog(int amount) {
        Analytics.logEvent("show_wheelreward");
        int adStrategy = PreferenceStore.getAdStrategy();
        // Strategy 0: reward type 3 gets GameRewardDialog and all other types get the card. Any
        // other strategy picks one at random.
        if (adStrategy == 0) {
            if (wheelViewModel.getRewardType() == 3) {
                GameRewardDialog rewardDialog = new GameRewardDialog(
                        this,
                        amount,
                        rewardListener
                );
                rewardDialog.show();
            } else {
                showRewardCardDialog(amount);
            }
        } else {
            // 概率策略
            boolean showVideo = (new Random().nextInt(100) < 50);
            if (showVideo) {
                GameRewardDialog rewardDialog = new GameRewardDialog(
                        this,
                        amount,
                        rewardListener
                );
                rewardDialog.show();
            } else {
                showRewardCardDialog(amount);
            }
        }
    }

    private void startCoinAnimation() {
        wheelViewModel.playFlyAnimation(animArea, false, this);

        // Six coin sounds at 0, 150, 300, 450, 600 and 750 ms.
        int delay = 0;
        for (int i = 0; i < 6; i++) {
            handler.postDelayed(this::playCoinSound, delay);
            delay += 150;
        }

        coinAnimUtil.setAnimName("FlyIn");
        coinAnimUtil.setSkinName("Money");

        PointF position = ViewCenter.Companion.getCenter(moneyIcon);
        coinAnimUtil.setEndXPoint(position.x);
        coinAnimUtil.setEndYPoint(position.y);
        coinAnimUtil.show(this, animRoot);

        // The 1330 ms delay lets the fly-in animation finish before the balance updates.
        handler.postDelayed(this::updateMoneyAfterFly, 1330);
        // Because isInitialized is already set, this only logs show_wheel again.
        initView();
    }

    // SafeDK-instrumented startActivity wrapper
    static public void startActivitySafely(Activity activity, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of being passed to startActivity.
        if (null == intent) {
            return;
        }
        activity.startActivity(intent);
    }

}
