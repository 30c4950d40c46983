/*
 * Opens WebActivity with an intent carrying a URL type and a URL, after the app has started, with
 * the backend running and a reset click guard. The tests check the loaded URL and default title,
 * the daily-task counter each type raises, how the progress indicator follows load progress, and
 * that back navigates inside the WebView before it closes the screen.
 */
package com.zenvevio.free.lucky.step.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvevio.free.lucky.step.Boot;
import com.zenvevio.free.lucky.step.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.rensarex.DailyTaskHelper;
import app.util.ClickGuard;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String URL = "https://game.example/home";

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @Before
    public void started() throws Exception {
        // The app's own start finishes before the click guard is reset, and Boot.end runs after
        // each test.
        Boot.started();
        Boot.quiet();
        java.lang.reflect.Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.set(ClickGuard.Companion.getGuard(), Long.MIN_VALUE / 2);
    }

    @After
    public void end() throws InterruptedException {
        Boot.end();
    }

    /**
     * The type goes in key_url_type and the address in key_url, and the controller passes through
     * Boot.track before setup.
     */
    private WebActivity open(int type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("key_url_type", type).putExtra("key_url", url);
        return Boot.track(Robolectric.buildActivity(WebActivity.class, intent)).setup().get();
    }

    @Test
    public void loadsItsUrlUnderTheDefaultTitleAndCountsTheGameTask() {
        WebActivity activity = open(3, URL);
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.mini_game), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Type 3 shows the mini_game title and counts one game-center task for the day.
        assertEquals(1, DailyTaskHelper.INSTANCE.getTagCount(DailyTaskHelper.TAG_DAY_GAMECENTER));

        open(2, "https://ad.example/");
        // A second screen, of type 2, counts the TAG_DAY_APPLUCK task instead.
        assertEquals(1, DailyTaskHelper.INSTANCE.getTagCount(DailyTaskHelper.TAG_DAY_APPLUCK));
    }

    @Test
    public void theIndicatorFollowsTheLoadProgress() {
        WebActivity activity = open(5, URL);
        WebView web = activity.findViewById(R.id.webView);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View indicator = activity.findViewById(R.id.web_indicator);
        // Any progress below 100 shows the indicator, and 100 hides it.
        chrome.onProgressChanged(web, 5);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, indicator.getVisibility());
    }

    @Test
    public void backGoesBackInThePageFirstThenClosesAsTheBackIconDoes() {
        WebActivity activity = open(5, URL);
        WebView web = activity.findViewById(R.id.webView);
        // Two history entries give the WebView a page to go back to.
        shadowOf(web).pushEntryToHistory(URL);
        shadowOf(web).pushEntryToHistory(URL + "?page=2");
        activity.onBackPressed();
        // The first back press goes back inside the page once and keeps the screen open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // 1.1 s passes so the click guard accepts the second back press, which finishes the
        // screen.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A new screen checks that the back icon finishes it the same way.
        activity = open(5, URL);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
