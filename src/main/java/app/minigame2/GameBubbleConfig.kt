/*
 * Keeps reward-bubble state in AppPreferences: an alternating ad flag, one-time first-click
 * markers, and a daily and a lifetime total of claimed amounts. saveRewardCount adds each claim to
 * both totals and also reports it to AppState. Before adding to the daily total, it restarts that
 * total whenever AppState says the day has changed. getRemainingCount reads the same keys back and
 * returns the smaller of what is left under the daily cap and the lifetime cap. isBubbleAvailable
 * combines that figure with AppState's enabled switch.
 */
package app.minigame2

import app.prefs.AppPreferences
import com.ss.baselib.base.util.LogUtil

object GameBubbleConfig {

    const val KEY_LAST_AD_SHOWN = "last_show_ad_bubble_game"
    const val KEY_COUNT = "key_game_ball_money_count"
    const val KEY_DAY_COUNT = "key_game_ball_money_day_count"

    const val KEY_FIRST_SMALL = "key_game_first_click_small_bubble"
    const val KEY_FIRST_BIG = "key_game_first_click_big_bubble"

    const val DAILY_LIMIT = 200000
    const val TOTAL_LIMIT = 2800000

    /**
     * 每次调用翻转状态，返回当前状态（false→true, true→false）
     */
    fun toggleAdBubble(): Boolean {
        // Returns the stored value from before the flip, so calls alternate false, true, false,
        // starting from false on a fresh install.
        val current = AppPreferences.getInstance().getBoolean(KEY_LAST_AD_SHOWN, false)
        AppPreferences.getInstance().putBoolean(KEY_LAST_AD_SHOWN, current.not())
        return current
    }

    /**
     * 消费首次点击标记，返回 true 表示是第一次，并自动写入已点击状态
     */
    fun consumeFirstClick(key: String?): Boolean {
        // A stored 0, or no stored value, means the key was never consumed; the first call writes
        // 1, so each key yields true exactly once.
        val firstClickState = AppPreferences.getInstance().getInt(key, 0)
        if (firstClickState == 0) {
            AppPreferences.getInstance().putInt(key, 1)
            return true
        }
        return false
    }

    /**
     * 写入本次领取的游戏金额
     */
    fun saveRewardCount(amount: Int): Int {
        if (!AppState.isSameDay()) {
            // 每日计数从本次金额重新开始
            AppPreferences.getInstance().putInt(KEY_DAY_COUNT, amount)
        } else {
            // 每日计数累加
            val cur = AppPreferences.getInstance().getInt(KEY_DAY_COUNT, 0)
            AppPreferences.getInstance().putInt(KEY_DAY_COUNT, cur + amount)
        }

        // 总计数始终累加
        val curAmount = AppPreferences.getInstance().getInt(KEY_COUNT, 0)
        AppPreferences.getInstance().putInt(KEY_COUNT, curAmount + amount)

        // The returned figure is AppState's own total, not the KEY_COUNT value updated just above.
        val saveResult = AppState.saveReward(amount)
        val cur = AppState.getRewardTotal()
        LogUtil.d("-------------saveRewordCount: -----all = $cur--saveResult = $saveResult")
        return cur
    }

    /**
     * 重置每日计数
     */
    fun resetDayCount() {
        AppPreferences.getInstance().putInt(KEY_DAY_COUNT, 0)
    }

    /**
     * 查询当前可领取的剩余金额
     */
    fun getRemainingCount(): Int {
        // When the day has changed, the daily count is treated as zero without reading the stale
        // stored value.
        var count = DAILY_LIMIT
        val sameDay = AppState.isSameDay()
        if (sameDay) {
            val curDay = AppPreferences.getInstance().getInt(KEY_DAY_COUNT, 0)
            count = DAILY_LIMIT - curDay
        }
        val cur = AppPreferences.getInstance().getInt(KEY_COUNT, 0)
        val total = TOTAL_LIMIT - cur
        // Example: a day count of 150000 and a total of 2700000 give 50000 and 100000 left, so
        // 50000 is returned; if a count is past its limit the result is negative.
        if (count >= total) count = total
        return count
    }

    /**
     * 判断气泡是否展示
     */
    fun isBubbleAvailable(): Boolean {
        val bubbleEnabled = AppState.isBubbleEnabled()

        if (!bubbleEnabled) {
            LogUtil.i("TAG", "getMoneyBubbleStatus: ----- false")
            return false
        }

        LogUtil.i("TAG", "getMoneyBubbleStatus: ----- true")

        // 是：返回容量够与否
        return getRemainingCount() > 100
    }

}
