package app.earn.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;
import com.ss.baselib.base.stat.util.DialogUtil;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.BaseNullBgDialog;
import com.ss.baselib.base.widget.dialog.LoadingDialog;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.activity.LotteryActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutRecordActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutStatEvent;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawRewardDTO;
import com.zenvevio.free.lucky.step.base.scratchCard.ScratchActivity;
import com.zenvevio.free.lucky.step.base.step.MoneyBtnHelper;
import com.zenvevio.free.lucky.step.base.step.dialog.GuideDialog;
import com.zenvevio.free.lucky.step.base.step.dialog.RewardDialog;
import com.zenvevio.free.lucky.step.base.step.dialog.RewardVirtualDialog;
import com.zenvevio.free.lucky.step.base.step.dialog.StepGoalDialog;
import com.zenvevio.free.lucky.step.base.web.WebActivity;
import com.zenvevio.free.lucky.step.base.widget.CircleTickView;
import com.zenvevio.free.lucky.step.base.widget.GuideTextView;
import com.zenvevio.free.lucky.step.base.widget.ScrollDigitalAnimation;
import com.zenvevio.free.lucky.step.base.widget.StepBtnView;
import com.zenvevio.free.lucky.step.base.widget.StepMsgLayout;
import com.zenvevio.free.lucky.step.base.widget.WithdrawCollectView;

import app.event.MoneySwitchEvent;
import com.ss.baselib.base.stat.Analytics;
import app.shared.core.base.stat.startup.StartupLogger;
import app.storage.PreferenceStore;
import app.databinding.FragStepBinding;
import app.cashout.cache.CashOutCache;
import app.cashout.cache.CashOutApi;
import app.step.core.mobile.main.feature.cashout.api.callback.WithdrawRewardAdapter;
import app.cashout.cache.RewardFormatter;
import app.minigame2.AppState;
import app.minigame2.StepData;
import app.step.core.mobile.main.feature.data.guide.listener.GuideFinishListener;
import app.analytics.events.EventMessage;
import app.ui.clicks.Finishable;
import app.ui.clicks.PageEventCallback;
import app.ui.clicks.PageEventHelper;
import app.minigame.MiniGameConfig;
import app.rensarex.LotteryTabHelper;
import app.prefs.AppPreferences;
import app.step.core.mobile.main.feature.util.CashOutState;
import app.util.ClickGuard;

import kotlin.Unit;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home step page. Keeps the step counter, progress ring, reward button, guide flow and raffle
 * entrance in step with StepData and the stored preferences. A guide step of 1000 means the guide
 * is finished.
 */
public class StepFragment extends BaseFragment<FragStepBinding> implements View.OnClickListener, CircleTickView.OnTimeChangeListener {
    public static final int DEFAULT_VALUE = 0;

    private static final int DEFAULT_FLAG = 0;
    public static final String KEY_RAFFLE_CLOSED = "key_bool_had_close_raffle_entrance";
    private int stepCount = 0; //历史最新运动总步数
    private int dailyGoal; // 日目标步数
    private int coinGoal = 0;
    private ImageView stepAnniView;//步数图片
    private TextView goalTextView; //设置目标步数
    public CircleTickView progressView; // 进度条
    private ScrollDigitalAnimation currStepView; //步数显示

    public StepBtnView stepBtnView; // 动效按钮
    private StepMsgLayout stepMsgLayout;
    private MoneyBtnHelper moneyBtnHelper;
    public GuideTextView walkingGuideView; //引导动画

    private boolean guideMode = true; //步数引导模式，开启为true
    private int prevStepCount = DEFAULT_VALUE; //上一次的步数
    private int claimedSteps = DEFAULT_VALUE; //已领取的步数
    public boolean hasInit = false;

    private ImageView raffleEntranceView;
    private ImageView raffleCloseView;
    private WithdrawCollectView withdrawCollectView;

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_step;
    }

    @SuppressLint("StringFormatInvalid")
    //设置进度显示文字
    private void refreshStepDisplay() {
        stepBtnView.updateSteps(stepCount, coinGoal);
    }

    //每3秒同步运动步数
    private void syncSteps() {
        // The UI only refreshes when the total has changed. lastSyncedSteps starts at 0, so the
        // first non-zero total always triggers a refresh.
        int latestStep = StepData.getTotalSteps();
        if (lastSyncedSteps != latestStep) {
            lastSyncedSteps = latestStep;
            refreshSteps();
        }
    }

    public class StepTickCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Only message 0 is handled. scheduleTick sends DEFAULT_VALUE (0), so the two must
            // stay equal or the loop never starts.
            if (msg.what == 0) {
                syncSteps();
                // The tick re-arms itself every 3000 ms until onDestroyView removes all messages
                // and drops the handler.
                tickHandler.sendEmptyMessageDelayed(0, tickIntervalMs);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }

    //步数同步，三秒一次.
    private int lastSyncedSteps = 0;
    private long tickIntervalMs = 3000L;

    private Handler tickHandler = new Handler(new StepTickCallback());


    @Override
    public void loadInitialData() {
        // This is paired with the unregister in onDestroyView. EventBus throws if the same
        // subscriber registers twice, so this must not run twice without a destroy in between.
        EventBus.getDefault().register(this);
        //获取上一次的历史步数
        prevStepCount = loadPrevStep();
        //获取日目标步数
        dailyGoal = StepData.getDailyGoal();
        goalTextView.setText(getString(R.string.daily_goal, dailyGoal));
        claimedSteps = AppState.getClaimedSteps();
        int guideStep = CashOutState.getGuideStep();
        // Guide mode stays on for every stored guide step except 1000.
        guideMode = guideStep != 1000; //开启步数引导状态。步数引导阶段
        // The walking hint is only shown for guide steps 0 to 2.
        if (guideStep <= 2) {
            walkingGuideView.setVisibility(View.VISIBLE);
        }
        refreshSteps();
        if (moneyBtnHelper != null) {
            moneyBtnHelper.setGuideMode(guideMode);
        }
        if (!guideMode) {
            StartupLogger.log("app start init");
        }
    }

    //每3秒尝试同步一次运动步数
    private void scheduleTick() {
        if (tickHandler == null) {
            tickHandler = new Handler(new StepTickCallback());
        }
        tickHandler.sendEmptyMessageDelayed(DEFAULT_VALUE, tickIntervalMs);
        if (moneyBtnHelper != null) {
            moneyBtnHelper.start();
        }
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressView = (CircleTickView) findView(R.id.progress_view);
        progressView.setOnTimeChangeListener(this::onTimeChanged);
        currStepView = (ScrollDigitalAnimation) findView(R.id.curr_step);
        stepAnniView = (ImageView) findView(R.id.step_anni);
        goalTextView = (TextView) findView(R.id.tv_goal_step);
        goalTextView.setOnClickListener(this);
        stepBtnView = (StepBtnView) findView(R.id.step_btn_view);
        stepBtnView.setBtnClickListener(this::onClick);
        walkingGuideView = (GuideTextView) findView(R.id.tv_walking_guide);
        stepMsgLayout = (StepMsgLayout) findView(R.id.step_msg_layout);
        // The helper is created only once and survives view recreation. This keeps it from being
        // added to the lifecycle as an observer more than once.
        if (moneyBtnHelper == null) {
            moneyBtnHelper = new MoneyBtnHelper(context, this, moneyCallback);
            getLifecycle().addObserver(moneyBtnHelper);
        }
        moneyBtnHelper.init();
        moneyBtnHelper.setPageEventCallback(stepCallback);
        hasInit = true;
        findView(R.id.iv_card_game).setOnClickListener(this::onClick);
        findView(R.id.iv_wheel_game).setOnClickListener(this::onClick);
        findView(R.id.ly_game_center).setOnClickListener(this::onClick);
        findView(R.id.ly_game_draw).setOnClickListener(this::onClick);
        NestedScrollView scrollView = (NestedScrollView) findView(com.bytedance.R.id.scrollView);
        scrollView.setOnTouchListener((view1, event) -> onScrollTouch(view1, event));
        raffleEntranceView = (ImageView) findView(R.id.iv_raffle_entrance);
        raffleCloseView = (ImageView) findView(R.id.iv_raffle_close);
        raffleCloseView.setOnClickListener(this::onClick);
        raffleEntranceView.setOnClickListener(this::onClick);
        // The raffle entrance is only considered once the guide is finished (step 1000). Until
        // then it keeps its layout visibility.
        if (CashOutState.getGuideStep() == 1000) {
            updateRaffleVisibility();
        }
        withdrawCollectView = (WithdrawCollectView) findView(R.id.withdraw_collect_view);
        // The withdraw collect view and the raffle entrance are never shown together. See
        // onWithdrawVisibility.
        withdrawCollectView.setVisibleCallback(add -> onWithdrawVisibility(add)
        );
        withdrawCollectView.setOnClickListener(this::onClick);
        getViewLifecycleOwner().getLifecycle().addObserver(withdrawCollectView);
    }

    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the last one are dropped. While guide mode is on, every click
        // is dropped.
        if (ClickGuard.Companion.isFastClick("StepFragment", 1000) || guideMode) {
            return;
        }
        clickHappened();
        switch (v.getId()) {
            case R.id.ly_game_center:
                Analytics.logEventFrom("goto_knife_game", "home");
                WebActivity.LAUNCHER.start(context, 3, MiniGameConfig.Companion.getGameCenter().getUrl(), null);
                break;
            case R.id.ly_game_draw:
                String drawCenterUrl = MiniGameConfig.Companion.getDrawCenterUrl();
                // An empty draw-center URL falls back to the game-draw page, which opens with a
                // different page type (0 instead of 2).
                if (drawCenterUrl.isEmpty()) {
                    WebActivity.LAUNCHER.start(context, 0, MiniGameConfig.Companion.getGameDraw().getUrl(), null);
                } else {
                    WebActivity.LAUNCHER.start(context, 2, drawCenterUrl, null);
                }
                break;
            case R.id.iv_card_game:
                boolean canClick = AppState.canPlayGame();
                if (canClick) {
                    Analytics.logEventFrom("goto_scratch_game", "home");
                    startActivity(new Intent(context, ScratchActivity.class));
                }
                break;
            case R.id.iv_wheel_game:
                canClick = AppState.canPlayGame();
                if (canClick) {
                    Analytics.logEventFrom("goto_wheel_game", "home");
                    startActivity(new Intent(context, LotteryActivity.class));
                }
                break;
            case R.id.get_btn: {
                handleGetReward();

                break;
            }
            case R.id.tv_goal_step:
                showStepGoalDialog();
                break;
            case R.id.iv_raffle_close:
                markRaffleClosed();
                hideRaffleViews();
                Analytics.logEvent("click_home_raffle_close");
                break;
            case R.id.iv_raffle_entrance:
                EventBus.getDefault().post(new EventMessage(9));
                Analytics.logEvent("click_home_raffle_entrance");
                break;
            case R.id.withdraw_collect_view: {
                startActivity(new Intent(requireContext(), CashOutRecordActivity.class));

                Analytics.logEvent(CashOutStatEvent.first_verifying_homeicon_click.toString());
            }

            default:
                break;
        }
    }

    /**
     * 计步点击
     */
    private void handleGetReward() {
        // Reward mode needs at least 50 unclaimed steps. For example, 130 steps with 100 claimed
        // leaves 30, so the button shows 20 more needed.
        if (stepBtnView.isRewardMode()) {
            Analytics.logEvent("click_get_reward");
            int stepLeft = stepCount - claimedSteps;
            if (stepLeft - 50 >= 0) {
                new RewardVirtualDialog(context, stepLeft, stepCallback).show();
            } else {
                stepBtnView.showStepsNeeded(50 - stepLeft);
            }
        } else {
            Analytics.logEvent("click_getcoins");
            //判断步数是否满足奖励条件
            if (stepCount >= coinGoal) {
                //开启激励视频，调用重置步数和步数奖励接口
                UnityTool.showRewardAD(false, "step button", new RewardAdCloseListener() {
                    @Override
                    public void adClose(boolean isRewardValid, int rewardCount) {
                        // Only rewardCount decides here; isRewardValid is not read. The reward is
                        // requested before the step counter is reset.
                        if (rewardCount > 0) {
                            requestWithdrawReward();
                            resetSteps();
                        }
                    }
                });
            } else {
                //步数未满足领取条件，显示还需走XXX步可领取
                int needStep = coinGoal - stepCount;
                stepBtnView.showStepsNeeded(needStep);
            }
        }
    }

    /**
     * Integer percent that truncates, so 4500 of 6000 gives 75. dailyGoal must be non-zero or this
     * throws ArithmeticException. stepCount above about 21 million would overflow the
     * multiplication.
     */
    private int calcProgressPercent(int stepCount, int dailyGoal) {
        return stepCount * 100 / dailyGoal;
    }

    private int loadPrevStep() {
        return PreferenceStore.getInstance().getInt("pre_step_num", DEFAULT_VALUE);
    }

    /**
     * Runs when the guide ends. It hides the hint, starts the tick loop and clears the stored
     * daily step keys. If bonus and cash-out are both on, it goes straight to cash-out.
     */
    private void setupStepView() {
        walkingGuideView.hideGuide();
        postStepsUpdated();
        startBgAnimation();
        refreshStepDisplay();
        scheduleTick();
        resetDailyState();
        if (UnityBaseTool.isBonusShow() && CashOutState.isCashOutOpen()) {
            Analytics.logEvent("click_cash_icon");
            startActivity(new Intent(context, CashOutActivity.class));
        }
    }

    /**
     * Used between guide steps. It pauses the hint and stores the daily goal under key_step_count
     * before re-reading the totals.
     */
    private void reloadSteps() {
        walkingGuideView.pauseGuide();
        PreferenceStore.getInstance().putInt("key_step_count", dailyGoal);
        stepCount = StepData.getTotalSteps();
        coinGoal = StepData.getCoinGoal();
        updateStepDisplay(stepCount);
        progressView.setProgress(calcProgressPercent(stepCount, dailyGoal), true);
        stepMsgLayout.setSteps(stepCount);
        startBgAnimation();
        refreshStepDisplay();
    }

    private void onGuideReset() {
        EventBus.getDefault().post(new EventMessage(2));
        resetDailyState();
    }

    private boolean isRaffleEntranceClosed() {
        return AppPreferences.getInstance().getBoolean(KEY_RAFFLE_CLOSED, false);
    }

    private void hideRaffleViews() {
        raffleCloseView.setVisibility(View.GONE);
        raffleEntranceView.setVisibility(View.GONE);
    }

    /**
     * Walks the guide one dialog at a time. Each dialog's finish reads key_guide_step_count and
     * either calls this again or ends the guide. Outside guide mode it only starts the normal
     * page.
     */
    private void startGuideFlow() {
        if (guideMode) {
            // The context is checked before scheduling and again after the 500 ms delay, because
            // it may stop accepting dialogs in between.
            if (!DialogUtil.isShouldShow(context)) {
                return;
            }
            TaskManager.execTaskOnUIThreadDelay(new Runnable() {
                @Override
                public void run() {
                    BaseNullBgDialog guideDialog = new GuideDialog(context, StepFragment.this, new GuideFinishListener() {
                        @Override
                        public void finish() {
                            // Step 2 reloads the step count, then resumes the hint and shows the
                            // next dialog after 1 s.
                            if (PreferenceStore.getInstance().getInt("key_guide_step_count", 1) == 2) {
                                reloadSteps();
                                TaskManager.execTaskOnUIThreadDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        walkingGuideView.resumeGuide();
                                        startGuideFlow();
                                    }
                                }, 1000L);
                                return;
                            }
                            //继续弹出弹框,领取金币结束引导
                            if (PreferenceStore.getInstance().getInt("key_guide_step_count", 1) == 3) {
                                startGuideFlow();
                                return;
                            }
                            int guideStep = PreferenceStore.getInstance().getInt("key_guide_step_count", 1);
                            // Any step other than 4 ends the guide only when it equals 1000. Step
                            // 4 resets the daily state and ends the guide only while cash-out is
                            // closed, then stores 1000.
                            if (guideStep != 4) {
                                guideMode = guideStep != 1000;
                                if (moneyBtnHelper != null) {
                                    moneyBtnHelper.setGuideMode(guideMode);
                                }
                                if (guideMode) {
                                    startGuideFlow();
                                } else {
                                    setupStepView();
                                    // Event type 0 tells subscribers the home page is in normal
                                    // mode.
                                    EventBus.getDefault().post(new EventMessage(0));
                                }
                            } else {
                                onGuideReset();
                                if (!CashOutState.isCashOutOpen()) {
                                    guideMode = false;
                                    PreferenceStore.getInstance().putInt("key_guide_step_count", 1000);
                                }
                                if (moneyBtnHelper != null) {
                                    moneyBtnHelper.setGuideMode(guideMode);
                                }
                                if (guideMode) {
                                    startGuideFlow();
                                } else {
                                    setupStepView();
                                    EventBus.getDefault().post(new EventMessage(0));
                                }
                            }
                        }
                    });
                    if (DialogUtil.isShouldShow(context)) {
                        guideDialog.show();
                    }
                }
            }, 500L);
        } else {
            stepBtnView.setVisibility(View.VISIBLE);
            if (moneyBtnHelper != null) {
                moneyBtnHelper.setActive(true);
            }
            startBgAnimation();
            scheduleTick();
            refreshStepDisplay();
            EventBus.getDefault().post(new EventMessage(0));
        }
    }

    private void refreshSteps() {
        stepCount = StepData.getTotalSteps();
        coinGoal = StepData.getCoinGoal();
        updateStepDisplay(stepCount);
        stepMsgLayout.setSteps(stepCount);
        progressView.setProgress(calcProgressPercent(stepCount, dailyGoal), true);
        postStepsUpdated();
    }

    /**
     * Consuming the touch blocks scrolling while the guide is running.
     */
    private boolean onScrollTouch(View v, MotionEvent event) {
        return guideMode;
    }

    /**
     * Returns null to satisfy the Kotlin Unit callback type.
     */
    private Unit onWithdrawVisibility(Boolean add) {
        if (add) {
            hideRaffleViews();
        } else {
            updateRaffleVisibility();
        }
        return null;
    }

    private void onMoneyClicked() {
        requestWithdrawReward();
    }

    private MoneyBtnHelper.OnClaimListener moneyCallback = StepFragment.this::onMoneyClicked;

    //设置目标步数回调
    private void onStepGoalChanged(int newGoal, String source) {
        // Nothing is stored, logged or redrawn when the same goal is chosen again.
        if (newGoal != dailyGoal) {
            StepData.setDailyGoal(newGoal);
            dailyGoal = newGoal;
            goalTextView.setText(getString(R.string.daily_goal, newGoal));
            progressView.setProgress(calcProgressPercent(stepCount, dailyGoal), true);
            Analytics.logEvent(source);
        }
    }

    //重置步数
    private void resetSteps() {
        stepCount = StepData.getTotalSteps();
        StepData.markRewardClaimed();
        coinGoal = StepData.getCoinGoal();
        updateStepDisplay(stepCount);
        refreshSteps();
        refreshStepDisplay();
    }

    private void resetDailyState() {
        // These three keys are cleared together; pre_step_num is also what loadPrevStep reads.
        PreferenceStore.getInstance().putInt("key_step_count", 0);//每日步数
        PreferenceStore.getInstance().putInt("key_step_before_restart", 0);//重启前的步数
        PreferenceStore.getInstance().putInt("pre_step_num", 0);//上一次的步数
        stepBtnView.setVisibility(View.VISIBLE);

        stepCount = StepData.getTotalSteps();
        updateStepDisplay(stepCount);
        progressView.setProgress(calcProgressPercent(stepCount, dailyGoal), true);
        stepMsgLayout.setSteps(stepCount);
    }

    private void markRaffleClosed() {
        AppPreferences.getInstance().putBoolean(KEY_RAFFLE_CLOSED, true);
    }

    /**
     * The coin goal has a floor of 120. The in-memory value and the stored value are raised
     * together.
     */
    private void ensureMinCoins() {
        if (coinGoal < StepData.MIN_COIN_GOAL) {
            coinGoal = StepData.MIN_COIN_GOAL;
            StepData.applyMinCoinGoal();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
            tickHandler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.getType() == 1) {
            Log.i("TAG", "onEvent: --------------- hasInit = " + hasInit);
            startGuideFlow();
        }
    }

    @Subscribe
    public void onMoneySwitch(MoneySwitchEvent event) {
        // No threadMode is given, so EventBus delivers this on the posting thread.
        if (stepBtnView.isMoneyMode()) {
            refreshStepDisplay();
        }
        moneyBtnHelper.refresh();
    }

    //动画步进
    @Override
    public void onTimeChanged(long millis, float fraction) {
        // Animation ticks are ignored while the guide is at step 2.
        if (CashOutState.getGuideStep() == 2) {
            return;
        }
        refreshStepDisplay();
    }

    private void updateStepDisplay(int newStep) {
        String currentText = currStepView.getText().toString();
        // An empty counter scrolls up from "0".
        if (TextUtils.isEmpty(currentText)) {
            currentText = String.valueOf(0);
        }
        currStepView.setDuration(1500);
        currStepView.startScroll(currentText, String.valueOf(newStep));
        prevStepCount = loadPrevStep();
        // Stores the field stepCount, not newStep. Every caller passes stepCount.
        saveLastStep(stepCount);
    }

    private void saveLastStep(int step) {
        prevStepCount = step;
        PreferenceStore.getInstance().putInt("pre_step_num", prevStepCount);
    }

    private void postStepsUpdated() {
        EventBus.getDefault().post(new EventMessage(3));
    }

    private void updateRaffleVisibility() {
        // Hidden when the user closed it, when the lottery tab is not allowed, or while withdraw
        // collect tasks exist.
        if (isRaffleEntranceClosed() || !LotteryTabHelper.INSTANCE.canShowLotteryTab()) {
            hideRaffleViews();
        } else {
            boolean hasCollectTasks = !CashOutCache.COMPANION.getInstanceLazy().getWithdrawGearCollectTasks().isEmpty();
            if (hasCollectTasks) {
                hideRaffleViews();
            } else {
                raffleEntranceView.setVisibility(View.VISIBLE);
                raffleCloseView.setVisibility(View.VISIBLE);
            }
        }
    }

    //showStepGoalDialog获得目标步数
    private void showStepGoalDialog() {
        new StepGoalDialog(context, dailyGoal, (goal, source) -> onStepGoalChanged(goal, source)).show();
        Analytics.logEvent("show_pop_step_goal");
    }

    //领取金币步数奖励，显示奖励弹窗
    private void requestWithdrawReward() {
        // The loading dialog is shown before the request and dismissed on the UI thread whether or
        // not the request succeeds.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity(), null);
        loadingDialog.show();
        CashOutApi.getInstance().fetchWithdrawReward(new WithdrawRewardAdapter() {
            @Override
            public void onResult(boolean success, @Nullable WithdrawRewardDTO data) {
                // The result is dropped when the host activity can no longer show dialogs.
                if (!DialogUtil.isShouldShow(getActivity())) {
                    loadingDialog.dismiss();
                    return;
                }

                // The callback thread is not assumed to be the main thread, so UI work is posted
                // to it.
                TaskManager.execTaskOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            BigDecimal rewards = data.getRewards();
                            //免费金币数
                            String rewardCountFormat = RewardFormatter.format(rewards);
                            // The reward is added to the cash-out cache before the dialog shows.
                            // Closing the dialog broadcasts a steps update.
                            CashOutCache.COMPANION.getInstanceLazy().addRewards(rewards);
                            LogUtil.e("StepModule", "rewardCountFormat:" + rewardCountFormat);
                            RewardDialog rewardDialog = new RewardDialog(getActivity(), rewardCountFormat, new Finishable() {
                                @Override
                                public void finish() {
                                    postStepsUpdated();
                                }
                            });
                            rewardDialog.show();
                        }
                        withdrawCollectView.refresh();
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    //启动步数背景动画
    private void startBgAnimation() {
        AnimationDrawable anim = (AnimationDrawable) stepAnniView.getBackground();
        anim.start();
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (CashOutState.getGuideStep() == 1000) {
            updateRaffleVisibility();
        }
    }

    private PageEventCallback stepCallback = new PageEventCallback() {
        @Override
        public void onShow() {
            stepBtnView.initSteps(stepCount, coinGoal);
        }

        @Override
        public void onPositionChanged(int position, int offset) {
            EventBus.getDefault().post(new EventMessage(4));
            // Only a positive offset counts as claimed steps. At 20000 or more, the coin goal is
            // raised to its 120 floor.
            if (offset > 0) {
                claimedSteps = offset;
                if (offset >= 20000) {
                    ensureMinCoins();
                }
                stepBtnView.updateClaimed(stepCount, offset, coinGoal);
            }
        }

        @Override
        public void onRefresh() {
            PageEventHelper.bindListener(this);
        }

        @Override
        public void onHide() {
        }
    };
}
