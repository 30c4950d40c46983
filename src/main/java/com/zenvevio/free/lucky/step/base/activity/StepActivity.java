/*
 * Runs the home screen: a view pager of four fragments that cannot be swiped and is driven by a
 * custom tab bar, under a title bar that shows either the app title or a balance with a withdraw
 * entry. Tabs and fragments sit in two separate lists matched by page type id, because the lottery
 * tab can be missing from the tab list while its fragment is always in the pager. initView builds
 * both lists and the pager, and initData registers for EventBus messages and schedules a delayed
 * permission request followed by a step check. EventBus messages then switch pages, refresh badges
 * and update the balance texts, while stepBlocked gates tab taps and clicks.
 */
package com.zenvevio.free.lucky.step.base.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ss.baselib.base.ad.openad.OpenAdManager;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.zenvevio.free.lucky.step.MainLifecycleHelper;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.cashout.CashOutActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutMoneyActivity;
import com.zenvevio.free.lucky.step.base.entity.MainTabBean;
import com.zenvevio.free.lucky.step.base.step.dialog.SettingDialog;
import com.zenvevio.free.lucky.step.base.widget.view.MainTabLayout;
import com.zenvevio.free.lucky.step.base.widget.view.MyViewPager;
import com.zenvevio.free.lucky.step.dylan.step.service.StepService;

import app.cashout.cache.CashOutCache;
import app.cashout.cache.AmountFormatter;
import app.analytics.events.EventMessage;
import app.step.core.mobile.main.feature.util.CashOutState;
import app.util.StringResHelper;
import app.util.TicketBalance;
import app.minigame2.AppState;
import app.minigame.MiniGameTabsFragment;
import app.rensarex.LotteryManager;
import app.rensarex.LotteryTabHelper;
import app.earn.task.BaseFragment;
import app.earn.task.LotteryFragment;
import app.earn.task.HomePagerAdapter;
import app.earn.task.StepFragment;
import app.earn.task.TaskFragment;
import app.ads.mediation.AdSdkManager;
import ads.applovin.wrapper.LogTimeUtil;
import app.event.MoneySwitchEvent;
import core.base.sdk.common.helper.InterstitialAdHelper;
import com.ss.baselib.base.stat.Analytics;
import app.storage.PreferenceStore;
import core.permission.request.runtime.PermUtil;
import core.permission.request.runtime.PermissionCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * main tab
 */
public class StepActivity extends BaseBarActivity implements View.OnClickListener {
    private MainTabLayout tabLayout;
    private ConstraintLayout titleBar;
    private MyViewPager viewPager;
    /**
     * Filled in initTabs in the fixed order step, lottery, mini game, earning, so an index here is
     * the pager position.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * May lack the id 1 entry, so tab indices can differ from fragment indices; convert between
     * them through the page type ids.
     */
    private ArrayList<MainTabBean> tabs = new ArrayList<>();
    private TextView titleText;
    private HomePagerAdapter pagerAdapter;
    // tab ids: 0 step, 1 lottery, 2 mini game, 3 earning
    private int currentTabId = 0;
    /**
     * Set by checkStepAndShowAd whenever the guide step is not 1000 and cleared by EventMessage 0;
     * while true, clicks and tab selections are ignored.
     */
    public boolean stepBlocked = false;
    public ConstraintLayout moneyLayout;
    private TextView moneyCountText;
    public View withdrawLayout;
    private TextView withdrawText;
    /**
     * Zero means no back press has been recorded yet.
     */
    private long lastBackPressTime;
    /**
     * Lets onActivityResult recognise a return from CashOutMoneyActivity.
     */
    private int cashOutRequestCode = 10066;

    private void initTabs() {
        // Checked once here; if false, addLotteryTab can insert the tab later.
        boolean showLotteryTab = LotteryTabHelper.INSTANCE.canShowLotteryTab();

        // All four fragments are always added, even when the lottery tab is hidden.
        fragments.add(new StepFragment());
        fragments.add(new LotteryFragment());

        fragments.add(new MiniGameTabsFragment());
        fragments.add(new TaskFragment());

        tabs.add(new MainTabBean(0, StringResHelper.getDrawable(R.drawable.frag_step_selector), StringResHelper.instance.getString(R.string.step_name)));
        if(showLotteryTab) {
            MainTabBean lotteryTab = new MainTabBean(1, StringResHelper.getDrawable(R.drawable.frag_lottert_selector), StringResHelper.instance.getString(R.string.lottery_name));
            tabs.add(lotteryTab);
        }

        tabs.add(new MainTabBean(2, StringResHelper.getDrawable(R.drawable.frag_minigame_selector), StringResHelper.instance.getString(R.string.tab_game)));
        tabs.add(new MainTabBean(3, StringResHelper.getDrawable(R.drawable.frag_earning_selector), StringResHelper.instance.getString(R.string.earning_name)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_step;
    }

    @Override
    public void initView() {
        initTabs();
        AdSdkManager.INSTANCE.init(this);
        UnityTool.isLoadingFinish = true;
        tabLayout = findViewById(R.id.main_tablayout);
        titleBar = findViewById(R.id.ly_title_bar);
        moneyLayout = findViewById(R.id.layout_money);
        titleText = findViewById(R.id.tv_app_title);
        moneyLayout.setOnClickListener(this);
        moneyCountText = moneyLayout.findViewById(R.id.tv_money_count);
        withdrawLayout = findViewById(R.id.withdraw);
        withdrawText = withdrawLayout.findViewById(R.id.withdraw_content);
        withdrawLayout.setOnClickListener(this);
        viewPager = findViewById(R.id.view_pager);
        // The pager gets the same list object, so the pager order is the fragment list order.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setPages(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 on each side keeps all four pages alive once created.
        viewPager.setOffscreenPageLimit(3);
        // With swiping off, pages change only through setCurrentItem calls from tab taps and
        // events.
        viewPager.setCanSwipe(false);

        View.OnClickListener clickListener = this::onClick;
        setClickListenersByIds(clickListener, R.id.iv_setting);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Made visible first so that leaving the lottery page restores the title bar
                // hidden below.
                titleBar.setVisibility(View.VISIBLE);
                if (position < fragments.size()) {
                    // Converts a position to a tab index through the page type; for example, with
                    // no lottery tab, position 2 gives type 2, which is tab index 1.
                    currentTabId = fragments.get(position).getPageType();
                    // Runs after currentTabId is updated, so the lottery badges clear as soon as
                    // that page is shown.
                    refreshLotteryTabBean();
                    tabLayout.selectTab(indexOfTab(currentTabId));
                    if (currentTabId == 1) {
                        titleBar.setVisibility(View.GONE);
                        Analytics.logEvent("show_raffle_page");
                        showStatusBarColor(getStatusBarTextColor(), 0.3f);
                    } else if (currentTabId == 3) {
                        Analytics.logEvent("show_earning_page");
                        // Only the earning page uses a fixed, fully opaque status bar colour.
                        showStatusBarColor("#2050a5", 1.0f);
                    } else {
                        showStatusBarColor(getStatusBarTextColor(), 0.3f);
                    }
                }
            }
        });

        setupTabLayout();
    }

    public int indexOfFragment(int type) {
        // Returns 0, the step page, when no fragment has the given type.
        int currentTabIndex = 0;
        // Find out the current tab index
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).getPageType() == type) {
                currentTabIndex = i;
                break;
            }
        }
        return currentTabIndex;
    }

    public int indexOfTab(int type) {
        // Falls back to index 0; for example, indexOfTab(1) with no lottery tab selects the step
        // tab.
        int currentTabIndex = 0;
        // Find out the current tab index
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == type) {
                currentTabIndex = i;
                break;
            }
        }
        return currentTabIndex;
    }

    public void addLotteryTab() {
        boolean showLotteryTab = LotteryTabHelper.INSTANCE.canShowLotteryTab();
        MainTabBean lotteryTab = new MainTabBean(1, StringResHelper.getDrawable(R.drawable.frag_lottert_selector), StringResHelper.instance.getString(R.string.lottery_name));
        if(showLotteryTab && !tabs.contains(lotteryTab)) {
            // Inserted at index 1 so the tabs keep the same order as the fragments.
            tabs.add(1, lotteryTab);
        }
        // The current tab is reselected by its id because inserting a tab shifts the later
        // indices.
        tabLayout.setTabs(tabs, indexOfTab(currentTabId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == cashOutRequestCode) {
            // The cash-out screen may have changed the balance, so the label is reread on return.
            updateMoneyText();
        }
    }


    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // The first press only records the time and does not leave the screen.
        if (lastBackPressTime == 0) {
            lastBackPressTime = now;
        } else {
            // For example, a press 2500 ms after the last one restarts the window, while a press
            // 1500 ms after it goes to the launcher.
            if (now - lastBackPressTime > 2000) {
                lastBackPressTime = now;
            } else {
                // back to home
                try {
                    // The activity is not finished here; the launcher is brought to the front
                    // instead.
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    home.addCategory(Intent.CATEGORY_DEFAULT);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(home);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(className, "back -- to home --error");
                    // Falls back to the default back action if the launcher intent cannot be
                    // started.
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // While the app is locked or the step check blocks, taps on the balance, withdraw and
        // settings views do nothing.
        if (AppState.isLocked()) return;
        if (stepBlocked) return;
        dismissLoading();
        switch (v.getId()) {
            case R.id.layout_money:
                Analytics.logEvent("click_cashout_icon2");
                startActivityForResult(new Intent(this, CashOutMoneyActivity.class), cashOutRequestCode);
                break;
            case R.id.withdraw:
                // The withdraw view opens CashOutActivity only while the bonus is shown.
                if(UnityBaseTool.isBonusShow()) {
                    Analytics.logEvent("click_cash_icon");
                    startActivity(new Intent(this, CashOutActivity.class));
                }
                break;
            case R.id.iv_setting:
                Analytics.logEvent("click_settings");
                new SettingDialog(this).show();
                break;

            default:
                break;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void initData() {
        // Paired with unregister in onDestroy, so events are received for the whole life of the
        // activity.
        EventBus.getDefault().register(this);
        getLifecycle().addObserver(new MainLifecycleHelper(this));
        if (AppState.isMoneyMode()) {
            moneyLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            updateMoneyText();
        } else {
            moneyLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        }
        // The permission prompt and the step check are deferred, so the first layout is not held
        // up.
        requestActivityRecognition();
    }

    private void checkStepAndShowAd() {
        // Any guide step other than 1000 blocks the home tabs; EventMessage 1 is posted in both
        // cases so other subscribers can react.
        stepBlocked = CashOutState.getGuideStep() != 1000;
        EventBus.getDefault().post(new EventMessage(1));
        if (!stepBlocked) {
            LogTimeUtil.logTime(" Step check and show openAd again");
            // The open ad is shown only when the step check does not block.
            OpenAdManager.getInstance().showAd();
        }
    }

    private void setupTabLayout() {
        tabLayout.setTabListener(tabId -> onTabSelected(tabId));
        // Starts on index 0, the step tab, matching the pager's first page.
        tabLayout.setTabs(tabs, 0);
    }

    private void startStepService() {
        try {
            // A failure to start the step service is only logged and does not stop the screen from
            // loading.
            startService(new Intent(StepActivity.this, StepService.class));
        } catch (Exception e) {
            Log.e("MainStepActivity", "initStepService: ------ start StepService  error ===---====");
        }
    }

    private void onTabSelected(int tabId) {
        if (stepBlocked) return;
        dismissLoading();
        // The tab id is converted to a fragment index, not a tab index, because the tab list can
        // be shorter.
        int position = indexOfFragment(tabId);
        // Passing false skips the scroll animation; onPageSelected then updates the title bar, the
        // status bar and the tab selection.
        viewPager.setCurrentItem(position, false);
        if (tabId == 2) {
            Analytics.logEvent("click_game_tab");
        }
        Fragment fragment = fragments.get(position);
        // The mini game fragment is told it is showing each time its tab is tapped, even when it
        // is already the current page.
        if (fragment instanceof MiniGameTabsFragment) {
            ((MiniGameTabsFragment) fragment).onShow();
        }
    }

    private void refreshTabs() {
        refreshLotteryTabBean();
        tabLayout.refreshTabs();
    }

    private void refreshLotteryTabBean() {
        // Updates only the first bean with id 1 and does nothing when the lottery tab is absent.
        for (int i = 0; i < tabs.size(); i++) {
            MainTabBean bean = tabs.get(i);
            if (bean.getId() == 1) {
                updateTabBadges(bean);
                break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateMoneyText() {
        // Concatenating with an empty string turns the balance value into text.
        moneyCountText.setText("" + AppState.getBalance());
    }

    private void updateTabBadges(MainTabBean bean) {
        // Both badges are hidden while the lottery page is current; the red dot shows the ticket
        // count only when a prize is pending, otherwise 0.
        bean.setShowNew((currentTabId != 1) && TicketBalance.instance.isNewTicket());
        bean.setReDotNumber(currentTabId != 1 && LotteryManager.INSTANCE.hasPendingPrize() ? TicketBalance.instance.getTicketCount() : 0);
    }

    private void updateWithdrawText() {
        withdrawText.setText(AmountFormatter.INSTANCE.format(CashOutCache.COMPANION.getInstanceLazy().getBonus()).toString());
    }

    private void tryShowAdAfterCashOut() {
        // At most one interstitial is tried per rise in the success count; for example, with 3
        // successes and 2 stored, the ad is tried and 3 is stored, so the next resume does
        // nothing.
        int cashOutSuccTimes = PreferenceStore.getInstance().getInt("key_cash_out_succ_times", 0);
        int cashOutSuccTimesTryShowRate = PreferenceStore.getInstance().getInt("key_cash_out_succ_times_try_show_rate", 0);
        if(cashOutSuccTimes >= 1) {
            if(cashOutSuccTimes > cashOutSuccTimesTryShowRate) {
                // try show ad
                InterstitialAdHelper.showAd(this, null);
                PreferenceStore.getInstance().putInt("key_cash_out_succ_times_try_show_rate", cashOutSuccTimes);
            }
        }
    }


    @Subscribe
    public void onMoneySwitch(MoneySwitchEvent event) {
        // Applies the same title or balance switch as initData, now in response to a mode change.
        if (AppState.isMoneyMode()) {
            moneyLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            updateMoneyText();
        } else {
            moneyLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        }
        // The mode change may make the lottery tab eligible, so the tab list is checked again.
        addLotteryTab();
    }

    @Subscribe
    public void onEvent(EventMessage msg) {
        // Ids 6, 7 and 9 open the mini game, step and lottery pages; 0 unblocks and refreshes the
        // badges; 2 and 4 refresh the balance; 8 reloads lotteries; 3 refreshes the withdraw
        // amount.
        switch (msg.getId()) {
            case 6:
                viewPager.setCurrentItem(indexOfFragment(2), false);
                break;
            case 7:
                viewPager.setCurrentItem(indexOfFragment(0), false);
                break;
            case 0:
                stepBlocked = false;
                // The badge refresh is delayed 500 ms after unblocking.
                TaskManager.execTaskOnUIThreadDelay(() -> refreshTabs(), 500);
                break;
            case 4:
                updateMoneyText();
                break;
            case 2:
                // Source and balance are updated only in money mode, when the balance view is
                // visible.
                if (moneyLayout.getVisibility() == View.VISIBLE) {
                    AppState.setSource(AppState.homeSource);
                    updateMoneyText();
                }
                break;

            case 9:
                viewPager.setCurrentItem(indexOfFragment(1), false);
                break;
            case 8:
                LotteryManager.INSTANCE.reloadLotteries();
                refreshLotteryTabBean();
                tabLayout.refreshTabs();
                break;
            case 3:
                updateWithdrawText();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(pagerAdapter != null) {
            // Looks up the fragment at the current pager position, which can be any of the four
            // pages.
            Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if(currentFragment != null && currentFragment instanceof MiniGameTabsFragment) {
                // If the mini game consumes the key, the activity's default key handling is
                // skipped.
                if(((MiniGameTabsFragment) currentFragment).onKeyDown(keyCode, event)) return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("StepModule", "onResume:Step");
        boolean isUnityNow = PreferenceStore.getInstance().getBoolean("unity_page_now", false);
        LogUtil.e("StepModule", "isUnityNow:" + isUnityNow);
        // The after-cash-out ad is skipped while the stored flag marks the Unity page as current.
        if(!isUnityNow) {
            tryShowAdAfterCashOut();
        }
        // Both amounts are reread on every resume so changes made elsewhere appear on return.
        updateWithdrawText();
        updateMoneyText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the ACTIVITY_RECOGNITION permission, then checks the step state.
     */
    private void requestActivityRecognition() {
        // The step check is queued from inside this task, so it runs about 1000 ms after the call,
        // whatever the result of the permission request.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                String[] PERMISSIONS_ACTIVITY_RECOGNITION = new String[]{Manifest.permission.ACTIVITY_RECOGNITION};
                // Below API 23 no request is made and the step service is not started here, but
                // the step check still runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        PermUtil.request(StepActivity.this, PERMISSIONS_ACTIVITY_RECOGNITION, null, null, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                LogUtil.e("StepModule", "shouldShowRequestPermissionRationale:onGranted");
                                // The step service starts only from the granted callback or from
                                // the failure path below.
                                startStepService();
                            }
                        });
                    } catch (Exception e) {
                        LogUtil.e("StepModule", "shouldShowRequestPermissionRationale:crash");
                        // If the permission request throws, the step service is started anyway.
                        startStepService();
                    }
                }
                TaskManager.execTaskOnUIThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        checkStepAndShowAd();
                    }
                }, 500);
            }
        }, 500);
        // Logged at once, before either delayed task runs.
        Analytics.logEvent("show_home_page");
    }

}
