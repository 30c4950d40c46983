/*
 * Runs work on the main thread through one Handler, or in the background on one shared pool of
 * four scheduled threads that this class never shuts down.
 */
package com.ss.baselib.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The main-thread handler and one shared thread pool. */
public class TaskManager {
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(4);

    public static void execTaskOnUIThread(Runnable task) {
        // On the main thread the task runs at once, before this call returns; from any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI.post(task);
        }
    }

    public static void execTaskOnUIThreadDelay(Runnable task, long delayMillis) {
        UI.postDelayed(task, delayMillis);
    }

    public static void removeUITask(Runnable task) {
        // Only still-pending posts of that same Runnable instance are dropped, so callers must
        // keep the object they posted.
        UI.removeCallbacks(task);
    }

    public static void execThreadPoolTask(Runnable task) {
        POOL.execute(task);
    }

    public static void execThreadPoolTaskDelay(Runnable task, long delayMillis) {
        POOL.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static <T> Future<T> submitTaskOnThreadPool(Callable<T> task) {
        // An exception thrown by the Callable is kept in the Future and rethrown by get.
        return POOL.submit(task);
    }
}
