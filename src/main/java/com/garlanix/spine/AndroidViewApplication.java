/*
 * Implements libGDX's Android application contract on a FrameLayout. initializeForView loads the
 * natives, builds graphics, input, audio, files, net and clipboard, installs them in the static
 * Gdx fields and returns the GL view; until it succeeds those fields stay null here. The rest
 * serves the backend: runnable queues, lifecycle listeners, logging filtered by logLevel, and
 * access to the window, handler and preferences.
 */
package com.garlanix.spine;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidClipboard;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SharedLibraryLoadRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;

import app.spine.CustomGraphics;
import app.spine.CustomInput;

/**
 * Hosts a libGDX ApplicationListener in a plain view, as AndroidFragmentApplication does in a
 * fragment. The GL view starts rendering when it is attached and stops when it is detached.
 */
public class AndroidViewApplication extends FrameLayout implements AndroidApplicationBase {
    private static final String TAG = "AndroidViewApplication";

    protected AndroidGraphics graphics;
    protected AndroidInput input;
    protected AndroidAudio audio;
    protected Files files;
    protected Net net;
    protected AndroidClipboard clipboard;
    protected ApplicationListener listener;
    /**
     * Bound to the main looper, so runOnUiThread and exit run their work there whatever thread
     * calls them.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Exposed through getRunnables; postRunnable adds under this list's lock, so any other reader
     * must hold it too.
     */
    protected final Array<Runnable> runnables = new Array<>();
    protected final Array<Runnable> executedRunnables = new Array<>();
    /**
     * A SnapshotArray lets listeners be iterated while others are added or removed.
     */
    protected final SnapshotArray<LifecycleListener> lifecycleListeners = new SnapshotArray<>(LifecycleListener.class);
    /**
     * Default LOG_INFO (2) lets log and error through but not debug, which needs LOG_DEBUG (3).
     */
    protected int logLevel = LOG_INFO;
    protected ApplicationLogger applicationLogger = new AndroidApplicationLogger();

    public AndroidViewApplication(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View initializeForView(ApplicationListener listener) {
        return initializeForView(listener, new AndroidApplicationConfiguration());
    }

    /**
     * The listener is kept even if startup fails, so getApplicationListener still returns it.
     */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        try {
            // Natives must load before graphics is built; a null resolution strategy falls back to
            // filling the view.
            GdxNativesLoader.load();
            graphics = new CustomGraphics(this, config,
                    config.resolutionStrategy == null ? new FillResolutionStrategy() : config.resolutionStrategy);
        } catch (GdxRuntimeException | SharedLibraryLoadRuntimeException | LinkageError e) {
            // No OpenGL ES 2.0 or no native library: the animation is left out and this view stays empty.
            Log.e(TAG, "libGDX can't start", e);
            // Input, audio and the rest stay null and the Gdx globals keep whatever they held.
            return this;
        }
        // Input attaches to the GL view, so touches on that surface reach it; createInput and
        // createAudio can be overridden to swap implementations.
        input = createInput(this, getContext(), graphics.getView(), config);
        audio = createAudio(getContext(), config);
        // The cast needs a context that is a ContextWrapper, as an Activity is.
        files = new DefaultAndroidFiles(getContext().getAssets(), (ContextWrapper) getContext(), true);
        net = new AndroidNet(this, config);
        clipboard = new AndroidClipboard(getContext());
        // The Gdx fields are static, so this view becomes the libGDX app for the whole process
        // until another host overwrites them.
        Gdx.app = this;
        Gdx.input = input;
        Gdx.audio = audio;
        Gdx.files = files;
        Gdx.graphics = graphics;
        Gdx.net = net;
        // The GL view is returned, not added to this layout; the caller places it.
        return graphics.getView();
    }

    @Override
    public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
        return new DefaultAndroidAudio(context, config);
    }

    /**
     * CustomInput replaces the stock AndroidInput for this view.
     */
    @Override
    public AndroidInput createInput(Application app, Context context, Object view, AndroidApplicationConfiguration config) {
        return new CustomInput(app, context, view, config);
    }

    @Override
    public Array<Runnable> getRunnables() {
        return runnables;
    }

    @Override
    public Array<Runnable> getExecutedRunnables() {
        return executedRunnables;
    }

    /**
     * Always posts, even from the main thread, so the runnable never runs inline.
     */
    @Override
    public void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }

    @Override
    public AndroidInput getInput() {
        return input;
    }

    @Override
    public SnapshotArray<LifecycleListener> getLifecycleListeners() {
        return lifecycleListeners;
    }

    /**
     * The view's context must be an Activity, or this cast throws.
     */
    @Override
    public Window getApplicationWindow() {
        return ((Activity) getContext()).getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Immersive requests do nothing; this view never touches the window's system UI.
     */
    @Override
    public void useImmersiveMode(boolean use) {
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Files getFiles() {
        return files;
    }

    @Override
    public Net getNet() {
        return net;
    }

    /**
     * Each log method passes only when logLevel is at least its level: with LOG_ERROR (1), error
     * prints while log and debug are dropped; LOG_NONE (0) drops all.
     */
    @Override
    public void log(String tag, String message) {
        if (logLevel >= LOG_INFO) applicationLogger.log(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) applicationLogger.log(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) applicationLogger.error(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) applicationLogger.error(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= LOG_DEBUG) applicationLogger.debug(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) applicationLogger.debug(tag, message, exception);
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        this.applicationLogger = applicationLogger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return applicationLogger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        // Heap in use: the allocated total minus its free part.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public Preferences getPreferences(String name) {
        // Each call wraps a new AndroidPreferences over the private SharedPreferences file with
        // that name, so the same name gives the same data.
        return new AndroidPreferences(getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public Clipboard getClipboard() {
        return clipboard;
    }

    @Override
    public void postRunnable(Runnable runnable) {
        // A render request follows the add, so a frame comes to pick the runnable up even when
        // rendering is not continuous.
        synchronized (runnables) {
            runnables.add(runnable);
            Gdx.graphics.requestRendering();
        }
    }

    @Override
    public void exit() {
        // Dispose is posted to the main thread, and the listener must already be set by
        // initializeForView; rendering itself is not stopped here.
        handler.post(() -> listener.dispose());
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            // true compares by reference, so an equal but distinct listener stays registered.
            lifecycleListeners.removeValue(listener, true);
        }
    }
}
