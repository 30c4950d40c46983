/*
 * Reads a fresh ActivityManager.MemoryInfo on every call and reports device RAM in bytes.
 */
package app.step.core.main.base.module.device;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceMemory {

    private static ActivityManager.MemoryInfo info(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemory(Context context) {
        return info(context).totalMem;
    }

    public static long getUsedMemory(Context context) {
        ActivityManager.MemoryInfo info = info(context);
        // Used is whatever the system does not count as available; e.g. 4 GB total with 1.5 GB
        // available gives 2.5 GB.
        return info.totalMem - info.availMem;
    }
}
