/*
 * Splash screen that waits, shows a progress bar for that wait, and then opens StepActivity. When
 * the open-ad switch is on or config has not been fetched yet, it waits up to 5 s and registers
 * open-ad load and close listeners. A loaded ad is shown and its close opens StepActivity, while a
 * failed load opens it at once. Otherwise it waits 500 ms. The stored mainPageRunnable is the only
 * handle for the timeout, removed when the ad load callback arrives and in onDestroy.
 */
package com.zenvevio.free.lucky.step.base.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.safedk.android.utils.Logger;
import com.ss.baselib.base.ad.openad.OpenAdManager;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.widget.ZzHorizontalProgressBar;

import ads.applovin.wrapper.LogTimeUtil;
import app.ads.open.OpenAdTracker;
import com.ss.baselib.base.stat.Analytics;
import app.storage.PreferenceStore;
import app.daily.DailyStore;
import app.step.core.main.base.module.device.DeviceMemory;
import app.minigame2.StepData;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class LaunchActivity extends BaseBarActivity {

    public static final String ENTRANCE = "entrance";
    public static final String TAG = "LaunchActivity";

    /**
     * Used both as the longest wait and as the progress animation's duration, so the bar reaches
     * 100% when the timeout fires.
     */
    private final long timeoutMillis = 5000L;
    private final long minDelayMillis = 500L;
    /**
     * Kept in a field because each method reference creates a new object; removeUITask needs this
     * same instance to cancel the posted timeout.
     */
    private Runnable mainPageRunnable = this::onDelayTimeout;
    private ZzHorizontalProgressBar progressBar;
    private TextView progressText;
    public ObjectAnimator progressAnimator = null;

    /**
     * Only called on the long-wait path; the listeners are registered on the OpenAdManager
     * returned by getInstance(), not on this activity.
     */
    private void initOpenAd() {
        OpenAdManager.getInstance().setLoadListener(this::onOpenAdLoaded);
        OpenAdManager.getInstance().setCloseListener(this::onOpenAdClosed);
        OpenAdManager.getInstance().setWaitingForAd(true);
        OpenAdTracker.Companion.reset();
    }

    /**
     * An extra MAIN/LAUNCHER start landing on a task that already has a root is finished at once,
     * and initView then skips all setup. The rest of BaseActivity.onCreate still runs, but
     * initData is empty and getTopView returns null.
     */
    private boolean isDuplicateLauncherIntent() {
        Intent currentIntent = getIntent();
        if (currentIntent != null && !isTaskRoot()) {
            String action = currentIntent.getAction();
            if (currentIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                LogUtil.e(TAG, "启动launcher的intent，与创建task的intent不一致，中止此次启动");
                finish();
                return true;
            }
        }
        return false;
    }

    private void initAdAndStatistics() {
        LogUtil.e("admob_open", "LaunchActivity onCreate");
        OpenAdManager.getInstance().attachActivity(this);

        Analytics.logEvent("show_loading");

        // The memory lookup runs on a pool thread, off the UI thread that is creating the splash.
        TaskManager.execThreadPoolTask(this::reportMemoryInfo);
    }

    /**
     * Returns true for the 5 s wait. Example: switch off and config already fetched gives 500 ms
     * with no ad listeners; switch on, or config missing, gives 5000 ms and initOpenAd.
     */
    private boolean initMainPageDelay() {
        boolean openAdSwitchOn = PreferenceStore.isOpenAdSwitchOn();
        boolean hasGetConfig = PreferenceStore.hasGetConfig();
        LogUtil.i(TAG, "initMainPageDelay: ----------- openAdSwitch = " + openAdSwitchOn + "------ hasGetConfig = " + hasGetConfig);

        long delayMillis = (openAdSwitchOn || !hasGetConfig) ? timeoutMillis : minDelayMillis;
        if (delayMillis == timeoutMillis) {
            initOpenAd();
        }

        TaskManager.execTaskOnUIThreadDelay(mainPageRunnable, delayMillis);
        return delayMillis == timeoutMillis;
    }

    /**
     * ObjectAnimator drives the bar through its "progress" property setter; the linear
     * interpolator makes the text even, e.g. 2500 ms into a 5000 ms run shows 50%.
     */
    private void startProgressAnimation(long durationMillis) {
        progressBar = findViewById(R.id.launcher_progressBar);
        progressText = findViewById(R.id.tv_progress);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);

        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress",0, 100);
        progressAnimator.setDuration(durationMillis);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(this::updateProgressText);
        progressAnimator.start();
    }

    /**
     * The timeout is removed first so it cannot open StepActivity while the ad is on screen. The
     * switch is checked again, so an ad that loads during a long wait caused only by missing
     * config is not shown. The return value tells the listener whether the ad was shown.
     */
    private boolean onOpenAdLoaded(boolean isAdLoaded) {

        LogUtil.i(TAG, "addOpenAdListener: --------- isSuccess = " + isAdLoaded);
        TaskManager.removeUITask(mainPageRunnable);

        if (isAdLoaded && PreferenceStore.isOpenAdSwitchOn()) {
            OpenAdManager.getInstance().showAd();
            return true;
        } else {
            gotoStepActivity();
            return false;
        }
    }

    /**
     * StepActivity is opened whether or not the ad closed normally; after a failure the ad-showing
     * flag is also cleared.
     */
    private void onOpenAdClosed(boolean isSuccess) {
        LogUtil.i(TAG, "addOpenAdListener: --------- CloseListener isSuccess = " + isSuccess);
        gotoStepActivity();
        if (!isSuccess) {
            OpenAdManager.getInstance().setAdShowing(false);
        }
    }

    /**
     * Any failure, including errors, is only printed, so the background task never crashes the
     * app.
     */
    private void reportMemoryInfo() {
        try {
            long usedMemory = DeviceMemory.getUsedMemory(this);
            long totalMemory = DeviceMemory.getTotalMemory(this);
            Analytics.logEventParams("memory_msg", "memory_msg_statistics", usedMemory, totalMemory);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void updateProgressText(ValueAnimator animation) {
        // ofInt animates Integer values, so the cast holds.
        int progress = (int) animation.getAnimatedValue();
        progressText.setText(progress + "%");
    }
    private void onDelayTimeout() {
        LogUtil.i(TAG, "runnable:  -------runnable start");
        gotoStepActivity();
    }

    private void finishSelf() {
        finish();
    }

    /**
     * Releases the ad manager before leaving and finishes this activity 2000 ms after starting
     * StepActivity rather than at once.
     */
    private void gotoStepActivity() {
        OpenAdManager.getInstance().release();
        LogTimeUtil.logTime("start Step and finish");
        startActivitySafely(LaunchActivity.this, new Intent(LaunchActivity.this, StepActivity.class));
        TaskManager.execTaskOnUIThreadDelay(this::finishSelf, 2000L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initView() {
        // initMainPageDelay runs before the animation so the duration matches the chosen delay.
        if (isDuplicateLauncherIntent()) return;

        // 初始化主页延迟跳转任务
        boolean longWait = initMainPageDelay();

        // 根据延迟任务执行情况，开始进度条动画
        if (longWait) {
            startProgressAnimation(timeoutMillis);
        } else {
            startProgressAnimation(minDelayMillis);
        }

        initAdAndStatistics();
        StepData.prepare();
        DailyStore.checkReset();
    }
    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs after super.onCreate, so initView and initData have already run; zero resource ids
        // mean no enter or exit animation.
        super.onCreate(savedInstanceState);
        // 过渡动画
        overridePendingTransition(0, 0);
    }


    @Override
    public void onDestroy() {
        // Removing the timeout and cancelling the animator keeps the pending runnable from opening
        // StepActivity, and the animator from updating progressText, after destruction.
        super.onDestroy();
        TaskManager.removeUITask(mainPageRunnable);
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are not passed on to the default key handling, so the back key does not
        // leave the splash screen through this path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void applyStatusBarStyle() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    // SafeDK-instrumented startActivity wrapper
    static public void startActivitySafely(Activity activity, Intent intent){
        // A null intent is ignored; otherwise the given activity starts it.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (null == intent) {
            return;
        }
        activity.startActivity(intent);
    }
}
