/*
 * Writes the message through LogUtil at info level under the "StatLog" tag.
 */
package app.ads.sdk.module.stat.log;

import com.ss.baselib.base.util.LogUtil;

public class StatLog {

    public static void log(String msg) {
        LogUtil.i("StatLog", msg);
    }
}
