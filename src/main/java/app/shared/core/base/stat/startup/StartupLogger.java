/*
 * Logs a startup step with the time since the process started; Process.getStartElapsedRealtime
 * needs Android API level 24 or later.
 */
package app.shared.core.base.stat.startup;

import android.os.Process;
import android.os.SystemClock;

import com.ss.baselib.base.util.LogUtil;

public class StartupLogger {

    /** Logs the step with the milliseconds since the process started. */
    public static void log(String step) {
        LogUtil.i("StartupLogger", step + ": " + (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) + " ms");
    }
}
