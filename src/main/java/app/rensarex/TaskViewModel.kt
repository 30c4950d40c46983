/*
 * Builds the earn page's two task lists and the reset countdown. Each list getter constructs fresh
 * TaskBeans and refreshes them. The countdown runs from DailyStore's timestamp to the next
 * multiple of DAY_MS.
 */
package app.rensarex

import androidx.lifecycle.ViewModel
import app.daily.DailyStore
import com.ss.baselib.base.util.ToolUtil
import com.zenvevio.free.lucky.step.R
import java.util.Locale

/**
 * The earn page's task lists and its daily reset clock. The day turns over every whole
 * 86,400,000 ms of the (server-corrected) time, as TaskFragment's reset counts it.
 */
class TaskViewModel : ViewModel() {

    /** Daily tasks: cleared by the daily reset. */
    fun getDailyItems(): List<TaskBean> = listOf(
        TaskBean(DailyTaskHelper.TAG_DAY_SIGN, R.string.task_day_sign),
        TaskBean(DailyTaskHelper.TAG_DAY_LOTTERY, R.string.task_day_lottery, 5000, 3),
        TaskBean(DailyTaskHelper.TAG_DAY_SCRATCH, R.string.task_day_scratch, 5000, 3),
        TaskBean(DailyTaskHelper.TAG_DAY_GAMECENTER, R.string.task_day_gamecenter, 5000),
        TaskBean(DailyTaskHelper.TAG_DAY_APPLUCK, R.string.task_day_appluck, 5000)
    ).onEach { it.refresh() }

    /** Stage tasks, advanced by RensaRexManager. */
    fun getStageItems(): List<TaskBean> = listOf(
        TaskBean(DailyTaskHelper.TAG_SIGN, R.string.task_sign, stageType = RensaRexManager.TYPE_SIGN_IN),
        TaskBean(DailyTaskHelper.TAG_MONEY_BUBBLE, R.string.task_money_bubble,
            stageType = RensaRexManager.TYPE_COLLECT_GREEN_MONEY_BUBBLE)
    ).onEach { it.refresh() }

    /** Hands on the current time; a first request also fetches the server time for later reads. */
    fun requestCurrentTime(fetchServerTime: Boolean, callback: (Long) -> Unit) {
        // The callback runs within this call, after getNetTime returns, with DailyStore's
        // timestamp.
        if (fetchServerTime) ToolUtil.getNetTime()
        callback(DailyStore.timestamp())
    }

    /** Seconds from [now] to the next reset; 0 gives a whole day. */
    fun getRemainingSeconds(now: Long): Long = (DAY_MS - now % DAY_MS) / 1000

    fun getInitialCountdown(): String = formatCountdown(getRemainingSeconds(DailyStore.timestamp()))

    fun getDefaultRefreshTime(): Long = DailyStore.timestamp()

    fun formatCountdown(seconds: Long): String =
        String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

    companion object {
        private const val DAY_MS = 86_400_000L
    }
}
