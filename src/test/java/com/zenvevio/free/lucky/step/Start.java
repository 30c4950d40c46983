/*
 * Boots the app as a process start would, runs the splash into the main screen, clicks each tab
 * and draws every screen into numbered PNG files. launch builds an activity from an intent's
 * component class and shoots it. idle advances the main looper in 50 ms slices with short real
 * sleeps so background network threads can answer meanwhile. NATIVE graphics mode makes drawing
 * into a Bitmap produce real pixels.
 */
package com.zenvevio.free.lucky.step;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.startup.InitializationProvider;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.storage.PreferenceStore;
import backend.BackendServer;

/**
 * The start command (README "Start"), not a test: starts the stand-in server, lets Robolectric
 * create the manifest's application, launches the MAIN/LAUNCHER activity, runs the splash into
 * the main screen, opens each tab and writes a screenshot of every screen to target/screens/.
 * Starts as a returning user whose step guide is done, so the tabs can be switched.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Relative path, so the folder lands under the working directory the run starts in.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * Counter used as a file prefix so the files sort in the order the screens were taken.
     */
    private int shots = 0;

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Android creates the manifest's providers at process start; Robolectric leaves it to us.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        PreferenceStore.getInstance().putInt("key_guide_step_count", 1000);
        SCREENS.mkdirs();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launcher);
        Intent next = null;
        // Polls in 100 ms steps for up to 10 s of looper time; if nothing was started by then, the
        // run fails.
        for (int ms = 0; ms < 10000 && next == null; ms += 100) {
            idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) throw new AssertionError("the splash started nothing");
        // Robolectric only records the splash's start request, so the main screen is built here
        // from that same intent.
        Activity main = launch(next);
        idle(1500);

        ViewGroup tabs = main.findViewById(R.id.main_tablayout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.performClick();
            idle(500);
            // Only the class name of the pager's current item is used, to name the file.
            String page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                    .getClass().getSimpleName();
            String title = ((TextView) tab.findViewWithTag("title")).getText().toString();
            // File names take the form Activity-title-page, after the numeric prefix.
            shot(main, main.getClass().getSimpleName() + "-" + title + "-" + page);
        }
    }

    private Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        shot(activity, type.getSimpleName());
        return activity;
    }

    private static void idle(long ms) throws InterruptedException {
        // Runs ceil(ms/50) slices of 5 ms real sleep plus 50 ms of looper time; for example
        // idle(1500) runs 30 slices, about 150 ms wall clock, and idle(120) runs 3 slices, so 150
        // ms of looper time.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; Bitmap.createBitmap throws for a width or height of
        // 0, so the activity must already be set up.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example the first shot becomes 01-LaunchActivity.png.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file);
    }
}
