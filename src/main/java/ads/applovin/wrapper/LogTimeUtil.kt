/*
 * Logs the seconds elapsed since the first logTime call, which fixes a shared start time.
 */
package ads.applovin.wrapper

import com.ss.baselib.base.util.LogUtil

object LogTimeUtil {

    private var startTime: Long = -1

    @JvmStatic
    fun logTime(tag: String) {
        if (startTime < 0) {
            startTime = System.currentTimeMillis()
            LogUtil.i("LogTimeUtil", "logTime: ----- startTime = $startTime")
        }
        // For example, a call made 1500 ms after the first one logs 1.5s.
        LogUtil.i("LogTimeUtil", "logTime: ----- $tag 相差= ${(System.currentTimeMillis() - startTime).toFloat() / 1000}s")
    }

    fun getElapsedMillis(): Long {
        return System.currentTimeMillis() - startTime
    }
}
