/*
 * Shared boot steps for the start tests, all driven by the paused main looper. started marks a
 * returning user and polls until App's start-up fetches have landed. main builds StepActivity only
 * after that. Every controller passed through track is kept in LIVE so that end can destroy it
 * after the test. end then calls quiet, which drains the shared OkHttp dispatcher so no late
 * answer runs against the next test's application.
 */
package com.zenvevio.free.lucky.step;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.zenvevio.free.lucky.step.base.activity.StepActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network.client.NetworkClient;
import app.storage.PreferenceStore;

/** The start tests' boot: the process as Android starts it (App on the stand-in server, started in @BeforeClass). */
public final class Boot {
    private Boot() {
    }

    /**
     * Static and shared by every test in the JVM; filled in build order and emptied only by end.
     */
    private static final List<ActivityController<?>> LIVE = new ArrayList<>();

    /** Activities left alive would keep their pages on the process-wide EventBus into the next test. */
    public static <T extends ActivityController<?>> T track(T controller) {
        LIVE.add(controller);
        return controller;
    }

    public static void end() throws InterruptedException {
        for (ActivityController<?> controller : LIVE) {
            // Activities a test already destroyed are skipped, so each one is destroyed only once.
            if (!controller.get().isDestroyed()) controller.destroy();
        }
        LIVE.clear();
        // Runs after the destroys so any answer they leave in flight is delivered now rather than
        // in the next test.
        quiet();
    }

    /** A returning user whose step guide is done; App.onCreate's remote-config fetch and GAID lookup finish. */
    public static void started() throws InterruptedException {
        // Stored before waiting, so the value is in place before any activity built afterwards
        // reads it.
        PreferenceStore.getInstance().putInt("key_guide_step_count", 1000);
        // All three must hold at once; await gives up silently after its limit, so a boot that
        // never settles shows up only as a later failed assertion.
        await(() -> PreferenceStore.hasGetConfig()
                && !PreferenceStore.getInstance().getString("shot_gaid", "").isEmpty()
                && com.ss.baselib.base.stat.Analytics.gaidSettled.get());
    }

    /**
     * Waits until no call of the app's shared HTTP client is in flight (e.g. a server-time fetch), then delivers the
     * answers, also those of calls that answers start. Tests that boot App end with it: an answer posted to the main
     * looper after a test would run while the next test's application is not yet made.
     */
    public static void quiet() throws InterruptedException {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) NetworkClient.getRetrofit().callFactory()).dispatcher();
        // Idling the looper can deliver answers that start new calls, so the loop repeats until
        // the count is still zero after an idle.
        do {
            await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /**
     * Checks before each sleep, so an already-true condition returns immediately; otherwise it
     * gives up after at most 500 rounds of 20 ms real time, about 10 s, with no error. Each round
     * also idles the main looper so main-thread posts can make the condition true.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The main screen of a returning user (step guide done, permission granted), its start-up delays passed. */
    public static StepActivity main() throws InterruptedException {
        started();
        // Granted before setup so the screen starts without asking for the permission
        // (StepActivityTest covers the asking path).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        StepActivity main = track(Robolectric.buildActivity(StepActivity.class)).setup().get();
        // Advances looper time only, not wall-clock time.
        idle(1100);
        return main;
    }

    /**
     * Runs everything due on the paused main looper within ms of its clock, without sleeping, so
     * background threads are not waited for.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Replaces one remote switch in the stored config. */
    static void config(String name, boolean on) {
        // Reads the stored config, changes one property and writes the whole object back, so the
        // other switches keep their stored values.
        com.google.gson.JsonObject configs = PreferenceStore.getShotConfigs();
        configs.addProperty(name, on);
        PreferenceStore.getInstance().putString(PreferenceStore.KEY_SHOT_CONFIGS, configs.toString());
    }
}
