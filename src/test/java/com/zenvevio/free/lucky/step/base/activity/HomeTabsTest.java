/*
 * Boots StepActivity the way Start does, with ads reset, the startup provider created and the
 * permission granted. The remote config is then replaced by one that sets BOX and GAME as the game
 * pages and turns cash-out off. The tests drive the step tab's reward buttons, the game tab's two
 * web pages, their link routing, back handling and network recovery, and the money bubble's daily
 * cap. Results are read from the looper-driven views, the shadow WebViews, started intents and
 * CashOutCache, which is filled by BackendServer answers.
 */
package com.zenvevio.free.lucky.step.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.android.material.tabs.TabLayout;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.unity.AdTestApp;
import com.ss.baselib.base.util.TimeUtils;
import com.zenvevio.free.lucky.step.Boot;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.web.WebActivity;
import com.zenvevio.free.lucky.step.base.widget.MoneyFlashView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Map;

import app.cashout.cache.CashOutCache;
import app.daily.DailyStore;
import app.minigame.MiniGameTabsFragment;
import app.minigame.MiniGameWebFragment;
import app.event.MoneySwitchEvent;
import app.minigame2.GameBubbleConfig;
import app.minigame2.StepData;
import app.prefs.AppPreferences;
import app.storage.PreferenceStore;
import app.util.ClickGuard;
import backend.BackendServer;

/** The home screen's step and game tabs, run by the manifest's App as Start boots it (returning user). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Written into the config in boot; the tests compare the URLs the pages load with these
     * values.
     */
    private static final String BOX = "https://box.example/home";
    private static final String GAME = "https://game.example/home";
    private final PreferenceStore prefs = PreferenceStore.getInstance();
    private ActivityController<StepActivity> controller;
    private StepActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @Before
    public void boot() throws Exception {
        // Reset before every test so ads loaded or used by earlier tests in this JVM do not carry
        // over.
        AdTestApp.freshAds();
        // ClickGuard keeps its state in a static map, so it is emptied here so clicks from earlier
        // tests cannot block this test's clicks.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ClickGuard.class, "tagged").clear();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        Boot.started();
        // Replaced after Boot.started has stored the fetched config, so the screen built next
        // reads this config instead.
        prefs.putString(PreferenceStore.KEY_SHOT_CONFIGS, "{\"cash_out_open\":false,\"interact_ad_url\":\"https://ad.example/?id={gaid}\","
                + "\"h5_game_info\":{\"home_page\":\"" + BOX + "\",\"game_format\":\"https://box.example/game/\","
                + "\"home_page_two\":\"" + GAME + "\",\"game_format_two\":\"https://game.example/play/\"}}");
        controller = Boot.track(Robolectric.buildActivity(StepActivity.class)).setup();
        activity = controller.get();
        // 3000 ms of looper time lets the screen's start-up delays pass; the following read
        // discards the first activity it started, so started() later returns only what the test
        // itself triggers.
        idle(3000);
        shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void close() throws InterruptedException {
        Boot.end();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the stand-in server's answer arrives. */
    private void awaitServer(BigDecimal bonusBefore) throws InterruptedException {
        // Waits while the bonus still equals its old value, for at most 250 rounds of 20 ms, about
        // 5 s; on timeout it returns quietly and the caller's assertion fails.
        for (int i = 0; i < 250 && CashOutCache.getInstanceLazy().getBonus().equals(bonusBefore); i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    private void click(int id) {
        // Moves the system clock 1.1 s ahead before every click, so clicks within one test are
        // more than a second apart on that clock.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        activity.findViewById(id).performClick();
        idle(100);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void openGameTab() {
        openTab(R.string.tab_game);
    }

    /**
     * Clicks every tab whose title matches the string resource; if none matches, nothing is
     * clicked and the looper still idles 500 ms.
     */
    private void openTab(int name) {
        ViewGroup tabs = activity.findViewById(R.id.main_tablayout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = tabs.getChildAt(i).findViewWithTag("title");
            if (title.getText().toString().equals(activity.getString(name))) {
                tabs.getChildAt(i).performClick();
            }
        }
        idle(500);
    }

    private MiniGameTabsFragment gameTab() {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MiniGameTabsFragment) return (MiniGameTabsFragment) f;
        }
        throw new AssertionError("no game tab");
    }

    /** Selects the game tab's page and returns it (FragmentStateAdapter tags its pages f0, f1). */
    private MiniGameWebFragment page(int position) {
        TabLayout tabs = gameTab().requireView().findViewById(R.id.tab_layout);
        tabs.getTabAt(position).select();
        idle(500);
        // Returns null if the adapter has not created the page at that position.
        return (MiniGameWebFragment) gameTab().getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theStepButtonPaysTheServerRewardAfterTheRewardAdAndRaisesTheCoinGoal() throws Exception {
        // With 2500 stored steps, the expected rise is 100 + 250 and the new coin goal is 2500 +
        // 100 = 2600.
        prefs.putInt(StepData.KEY_STEP_COUNT, 2500);
        idle(3000);
        BigDecimal bonus = CashOutCache.getInstanceLazy().getBonus();
        click(R.id.get_btn);
        awaitServer(bonus);
        assertEquals(bonus.add(new BigDecimal(100 + 250)), CashOutCache.getInstanceLazy().getBonus());
        assertEquals(2500 + 100, StepData.getCoinGoal());
    }

    @Test
    public void theMoneyButtonPaysTheServerReward() throws Exception {
        // With 500 stored steps the money button is expected to add 100 + 50 and then hide itself.
        prefs.putInt(StepData.KEY_STEP_COUNT, 500);
        BigDecimal bonus = CashOutCache.getInstanceLazy().getBonus();
        click(R.id.money_1);
        awaitServer(bonus);
        assertEquals(bonus.add(new BigDecimal(100 + 50)), CashOutCache.getInstanceLazy().getBonus());
        assertEquals(View.GONE, activity.findViewById(R.id.money_1).getVisibility());
    }

    @Test
    public void gameCentreAndDrawCardsOpenTheirWebPages() {
        click(R.id.ly_game_center);
        Intent intent = started();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The game centre opens GAME with URL type 3, and the draw card opens BOX with type 0.
        assertEquals(3, intent.getIntExtra("key_url_type", -1));
        assertEquals(GAME, intent.getStringExtra("key_url"));
        click(R.id.ly_game_draw);
        intent = started();
        assertEquals(0, intent.getIntExtra("key_url_type", -1));
        assertEquals(BOX, intent.getStringExtra("key_url"));
    }

    @Test
    public void aMoneySwitchRebuildsThePageLinks() {
        openGameTab();
        MiniGameWebFragment box = page(0);
        // The new config has only a new home page; MoneySwitchEvent makes the tab rebuild its
        // links, and reselecting page 0 loads the new URL.
        prefs.putString(PreferenceStore.KEY_SHOT_CONFIGS, "{\"h5_game_info\":{\"home_page\":\"https://box2.example/\"}}");
        EventBus.getDefault().post(new MoneySwitchEvent());
        idle(100);
        ((TabLayout) gameTab().requireView().findViewById(R.id.tab_layout)).getTabAt(0).select();
        idle(100);
        assertEquals("https://box2.example/", loaded(box.getWebView()));
    }

    @Test
    public void aConfigFetchThatOpensCashOutSwitchesTheScreensToMoneyMode() throws Exception {
        openGameTab();
        View bubble = gameTab().requireView().findViewById(R.id.money_flash);
        assertEquals(View.GONE, bubble.getVisibility());
        // The stand-in server's config has cash_out_open on.
        ShotConfigManager.getInstance().getShotConfigs();
        Boot.quiet();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_money).getVisibility());
        assertEquals(View.VISIBLE, bubble.getVisibility());
    }

    @Test
    public void theOfflineGamePageReloadsItsHomePageOnceTheNetworkIsBack() {
        openGameTab();
        WebView web = page(0).getWebView();
        // The page went on to its page 2, then lost the network.
        web.loadUrl(BOX + "?page=2");
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The error reaches the page while the network is down; the connectivity broadcast after
        // the network returns makes it load BOX again.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", BOX + "?page=2");
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals(BOX, loaded(web));
    }

    @Test
    public void pastTheDaysBubbleCapNoBubbleCountsDownAndNoDialogOpens() {
        // Cash-out is turned on, so the game tab shows the money bubble.
        prefs.putString(PreferenceStore.KEY_SHOT_CONFIGS, "{\"cash_out_open\":true}");
        EventBus.getDefault().post(new MoneySwitchEvent());
        // 150 left today; the first big bubble's x5 offer is used.
        AppPreferences.getInstance().putInt(GameBubbleConfig.KEY_DAY_COUNT, GameBubbleConfig.DAILY_LIMIT - 150);
        prefs.putLong("key_money_bubble_day_begin", TimeUtils.getTodayBeginTime(DailyStore.timestamp()));
        AppPreferences.getInstance().putInt(GameBubbleConfig.KEY_FIRST_BIG, 1);
        openGameTab();
        idle((MoneyFlashView.COUNT_DOWN_SECONDS + 1) * 1000L);
        Dialog capped = ShadowDialog.getLatestDialog();
        // The first bubble after the countdown offers exactly the 150 left today.
        assertEquals("+150", ((TextView) capped.findViewById(R.id.tv_reword_num)).getText().toString());
        capped.findViewById(R.id.tv_claim).performClick();

        // Past the cap neither the claim nor coming back to the tab starts a countdown.
        idle(65_000);
        openTab(R.string.step_name);
        openGameTab();
        idle(65_000);
        assertFalse(((MoneyFlashView) gameTab().requireView().findViewById(R.id.money_flash)).isCountingDown());
        // No new dialog appeared after the claim: the latest dialog is still the capped one.
        assertEquals(capped, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theGameTabShowsTheBoxAndGamePagesFromTheRemoteConfig() {
        openGameTab();
        TabLayout tabs = gameTab().requireView().findViewById(R.id.tab_layout);
        // Tab 0 shows the top-games title and loads BOX; tab 1 shows the game-centre title and
        // loads GAME.
        assertEquals(activity.getString(R.string.top_games), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.game_center), tabs.getTabAt(1).getText().toString());
        assertEquals(BOX, loaded(page(0).getWebView()));
        assertEquals(GAME, loaded(page(1).getWebView()));
    }

    @Test
    public void pageLinksOpenInWebActivityTheBrowserOrStayInThePage() {
        openGameTab();
        WebView web = page(0).getWebView();
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL under the config's game_format is routed to WebActivity with type 1.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://box.example/game/42")));
        Intent intent = started();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("key_url_type", -1));
        assertEquals("https://box.example/game/42", intent.getStringExtra("key_url"));

        // A link to another host opens a browsable ACTION_VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://other.example/")));
        intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://other.example/", intent.getDataString());

        // A link within the home page is left to the WebView, and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(web, request(BOX + "?page=2")));
        assertNull(started());
    }

    @Test
    public void backGoesBackInThePageHistoryFirst() {
        openGameTab();
        WebView web = page(0).getWebView();
        shadowOf(web).pushEntryToHistory(BOX);
        shadowOf(web).pushEntryToHistory(BOX + "?page=2");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With two history entries, the activity's back press is taken by the page, which goes
        // back once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // A second back, asked of the tab directly, is not taken.
        assertFalse(gameTab().onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void theInteractiveAdIconOpensItsPage() {
        openGameTab();
        View icon = gameTab().requireView().findViewById(R.id.iv_gif_ad);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent intent = started();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("key_url_type", -1));
        // The configured {gaid} placeholder has been filled in before the URL is passed on.
        assertTrue(intent.getStringExtra("key_url").startsWith("https://ad.example/?id="));
        assertFalse(intent.getStringExtra("key_url").contains("{gaid}"));
    }

    /**
     * A main-frame GET request with a user gesture and no headers, for feeding URLs straight to
     * shouldOverrideUrlLoading.
     */
    private static WebResourceRequest request(String url) {
        Uri uri = Uri.parse(url);
        return new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }
}
