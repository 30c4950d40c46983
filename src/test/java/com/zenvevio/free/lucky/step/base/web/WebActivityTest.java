package com.zenvevio.free.lucky.step.base.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvevio.free.lucky.step.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.rensarex.DailyTaskHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActivityTest {

    private WebActivity open(int type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("key_url_type", type).putExtra("key_url", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsItsUrlUnderTheDefaultTitleAndCountsTheGameTask() {
        WebActivity activity = open(3, "https://game.example/home");
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("https://game.example/home", shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.mini_game), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, DailyTaskHelper.INSTANCE.getTagCount(DailyTaskHelper.TAG_DAY_GAMECENTER));

        open(2, "https://ad.example/");
        assertEquals(1, DailyTaskHelper.INSTANCE.getTagCount(DailyTaskHelper.TAG_DAY_APPLUCK));
    }

    @Test
    public void theIndicatorFollowsTheLoadProgress() {
        WebActivity activity = open(5, "https://game.example/home");
        WebView web = activity.findViewById(R.id.webView);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View indicator = activity.findViewById(R.id.web_indicator);
        chrome.onProgressChanged(web, 5);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, indicator.getVisibility());
    }
}
