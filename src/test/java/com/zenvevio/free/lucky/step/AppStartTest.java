/*
 * Boots the manifest's App under Robolectric against BackendServer and checks what process start,
 * the process lifecycle and ad-close callbacks leave behind in stored preferences, analytics log
 * lines, the ticket balance and EventBus posts. BackendServer is started once per class. Each test
 * first waits through Boot.started for the start-up fetches. After each test, Boot.end destroys
 * the tracked activities and drains pending HTTP answers, so no answer reaches the next test's
 * application.
 */
package com.zenvevio.free.lucky.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ss.baselib.base.unity.AdUnifyListener;
import com.ss.baselib.base.unity.UnityTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.analytics.events.EventMessage;
import app.storage.PreferenceStore;
import app.util.TicketBalance;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @After
    public void end() throws InterruptedException {
        Boot.end();
    }

    @Test
    public void processStartFetchesTheConfigsAndCollectsTheGaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        Boot.started();
        assertTrue(PreferenceStore.hasGetConfig());
        assertTrue(PreferenceStore.getShotConfigs().get("lottery_tab").getAsBoolean());
        // The stored id is the advertising id with its dashes removed, so the same replace is
        // needed before comparing.
        String gaid = AdvertisingIdClient.getAdvertisingIdInfo(app).getId().replace("-", "");
        assertEquals(gaid, PreferenceStore.getInstance().getString("shot_gaid", ""));
        // The read defaults to true, so this passes only if start-up explicitly stored false.
        assertFalse(PreferenceStore.getInstance().getBoolean("unity_page_now", true));
    }

    @Test
    public void goingToTheBackgroundReportsTheAccount() throws Exception {
        Boot.started();
        // ProcessLifecycleOwner is one per process and stays bound to the first test's Application, so its
        // foreground/background events are sent here as its activity callbacks would send them.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // Coming to the foreground alone logs nothing; only the ON_STOP below produces the
        // user_account line.
        assertFalse(reported("event user_account"));
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertTrue(reported("event user_account"));
    }

    @Test
    public void anAdClosedWithSuccessAddsATicketAndTellsTheScreens() throws Exception {
        Boot.started();
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        // The listener is a private static field, so it is read by reflection with null as the
        // instance.
        Field field = UnityTool.class.getDeclaredField("adUnifyListener");
        field.setAccessible(true);
        AdUnifyListener listener = (AdUnifyListener) field.get(null);
        // Baseline taken here because earlier tests in the same JVM may already have changed the
        // shared balance.
        int tickets = TicketBalance.INSTANCE.getBalance();

        // None of these three closes counts: a failed reward, a reward with 0 as second argument,
        // or a full-screen close leave the balance and the posts unchanged.
        listener.rewardAdClose(true, 0);
        listener.rewardAdClose(false, 1);
        listener.fullAdClose(false);
        assertEquals(tickets, TicketBalance.INSTANCE.getBalance());
        assertTrue(heard.ids.isEmpty());

        // Only a successful rewarded close with 1 adds one ticket and posts exactly one
        // EventMessage, with id 8.
        listener.rewardAdClose(true, 1);
        assertEquals(tickets + 1, TicketBalance.INSTANCE.getBalance());
        assertEquals(List.of(8), heard.ids);
        // Unregistered so this collector does not keep receiving posts from the process-wide bus
        // in later tests.
        EventBus.getDefault().unregister(heard);
    }

    /**
     * Matches by prefix over everything Robolectric captured under the FirebaseAnalytics tag, so
     * "event ad_show" matches any line that starts with it.
     */
    static boolean reported(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith(event));
    }

    public static class Heard {
        final List<Integer> ids = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            ids.add(message.getId());
        }
    }
}
