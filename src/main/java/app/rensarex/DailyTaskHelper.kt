/*
 * Persists daily task progress in the app preference store and answers done and count queries for
 * task tags. Three tags (sign, money bubble, coin bubble) are handed to RensaRexManager's staged
 * tasks. For them, marking done advances a stage, and the done check reads the all-complete flag.
 * Every other tag is a plain boolean keyed by the tag, with an index suffix unless it starts with
 * "day_". The knife, game and AppLuck counters are stored ints, and resetAllDayTasks zeroes them
 * together with the day_ flags and popup counters.
 */
package app.rensarex

import app.cashout.cache.CashOutCache
import app.prefs.AppPreferences
import app.common.CoinBubbleStore
import app.daily.DailyStore
import app.minigame2.AppState
import app.storage.PreferenceStore

/**
 * DailyTask 的持久化访问与简单业务辅助。
 */
object DailyTaskHelper {

    /**
     * Tags shared by isTagDone, getTagCount and markTagDone; the three without the day_ prefix go
     * to RensaRexManager in the done checks.
     */
    const val TAG_SIGN = "sign"
    const val TAG_MONEY_BUBBLE = "money_bubble"
    const val TAG_COIN_BUBBLE = "coin_bubble"
    const val TAG_DAY_SIGN = "day_sign"
    const val TAG_DAY_SCRATCH = "day_scratch"
    const val TAG_DAY_LOTTERY = "day_lottery"
    const val TAG_DAY_KNIFE = "day_knife"
    const val TAG_DAY_GAMECENTER = "day_gamecenter"
    const val TAG_DAY_APPLUCK = "day_appluck"
    /**
     * Used directly as the preference key of the knife counter int, not as a done flag.
     */
    const val TAG_DAY_KNIFE_NUM = "day_knife_num"

    /**
     * Counter keys stay private, so they change only through the increase and reset helpers below.
     */
    private const val KEY_DAY_PLAY_GAMES_COUNT = "key_int_day_play_games_count"
    private const val KEY_DAY_APP_LUCK_COUNT = "key_int_day_app_luck_count"

    private fun resetAppLuckCount() {
        AppPreferences.getPreferenceStore().putInt(KEY_DAY_APP_LUCK_COUNT, 0)
    }

    private fun resetPlayGamesCount() {
        AppPreferences.getPreferenceStore().putInt(KEY_DAY_PLAY_GAMES_COUNT, 0)
    }

    private fun resetKnifeCount() {
        AppPreferences.getPreferenceStore().putInt(TAG_DAY_KNIFE_NUM, 0)
    }

    private fun getAppLuckCount(): Int {
        return AppPreferences.getPreferenceStore().getInt(KEY_DAY_APP_LUCK_COUNT, 0)
    }

    private fun getPlayGamesCount(): Int {
        return AppPreferences.getPreferenceStore().getInt(KEY_DAY_PLAY_GAMES_COUNT, 0)
    }

    private fun getKnifeCount(): Int {
        return AppPreferences.getPreferenceStore().getInt(TAG_DAY_KNIFE_NUM, 0)
    }

    /**
     * Sets the popup quota back to a limit of 5 and the popup index back to 0 as part of the daily
     * reset.
     */
    private fun resetPopupCounters() {
        PreferenceStore.setPopupLimit(5)
        PreferenceStore.setPopupIndex(0)
    }

    /** AppLuck 任务 */
    fun increaseAppLuckCount() {
        // An unset counter reads as 0, so the first call stores 1.
        val currentCount = getAppLuckCount()
        AppPreferences.getPreferenceStore().putInt(KEY_DAY_APP_LUCK_COUNT, currentCount + 1)
    }

    /** 游戏任务 */
    fun increasePlayGamesCount() {
        val currentCount = getPlayGamesCount()
        AppPreferences.getPreferenceStore().putInt(KEY_DAY_PLAY_GAMES_COUNT, currentCount + 1)
    }

    /** 刀任务 */
    fun increaseKnifeCount() {
        val currentCount = getKnifeCount()
        AppPreferences.getPreferenceStore().putInt(TAG_DAY_KNIFE_NUM, currentCount + 1)
    }

    // ================== 签到相关 ==================

    /** 清除签到完成标记，使日常任务恢复未完成状态 */
    fun clearSignTag() {
        AppPreferences.getPreferenceStore().putBoolean(TAG_DAY_SIGN, false)
    }

    /** 重置日常任务的完成标记与计数 */
    fun resetAllDayTasks() {
        // day_sign is cleared separately by clearSignTag.
        AppPreferences.getPreferenceStore().putBoolean(TAG_DAY_SCRATCH, false)
        AppPreferences.getPreferenceStore().putBoolean(TAG_DAY_LOTTERY, false)
        AppPreferences.getPreferenceStore().putBoolean(TAG_DAY_KNIFE, false)
        AppPreferences.getPreferenceStore().putBoolean(TAG_DAY_GAMECENTER, false)
        AppPreferences.getPreferenceStore().putBoolean(TAG_DAY_APPLUCK, false)

        // Zeroing the counters keeps getTagCount in step with the cleared flags; staged
        // RensaRexManager progress is not touched here.
        resetKnifeCount()
        resetPlayGamesCount()
        resetAppLuckCount()
        resetPopupCounters()
    }

    /** 判断某个 tag 是否已完成 */
    fun isTagDone(tag: String, index: Int): Boolean {
        // Index only matters for tags outside the day_ family and the three staged tags; for
        // example tag "task" with index 3 reads key "task_3", while TAG_DAY_SCRATCH reads
        // "day_scratch" as is.
        return if (tag == TAG_MONEY_BUBBLE) {
            // type 状态为完成，表示所有阶段均已完成
            RensaRexManager.isAllComplete(RensaRexManager.TYPE_COLLECT_GREEN_MONEY_BUBBLE)
        } else if (tag == TAG_SIGN) {
            RensaRexManager.isAllComplete(RensaRexManager.TYPE_SIGN_IN)
        } else if (tag == TAG_COIN_BUBBLE) {
            RensaRexManager.isAllComplete(RensaRexManager.TYPE_COLLECT_COIN_BUBBLE)
        } else {
            // 非 day_ 开头的 tag 追加下标后缀
            val key = if (tag.startsWith("day_")) tag else "${tag}_$index"
            AppPreferences.getPreferenceStore().getBoolean(key, false)
        }
    }

    /** 获取某个 tag 的计数 */
    fun getTagCount(tag: String): Int {
        // Each tag reads its count from the store that owns it; TAG_DAY_SIGN gives only 0 or 1,
        // and an unknown tag gives 0.
        return when (tag) {
            TAG_DAY_SIGN -> if (CashOutCache.getInstanceLazy().isSignSuccess) 1 else 0
            TAG_DAY_LOTTERY -> PreferenceStore.getLotteryCount()
            TAG_COIN_BUBBLE -> CoinBubbleStore.getCount()
            TAG_DAY_SCRATCH -> DailyStore.getInstance().scratchCount
            TAG_DAY_KNIFE -> getKnifeCount()
            TAG_DAY_GAMECENTER -> getPlayGamesCount()
            TAG_MONEY_BUBBLE -> AppState.getMoneyBubbleCount()
            TAG_DAY_APPLUCK -> getAppLuckCount()
            TAG_SIGN -> CashOutCache.getInstanceLazy().getSignNum()
            else -> 0
        }
    }

    /**
     * 标记某个日常任务完成。
     * key 规则：若 tag 以 "day_" 开头则直接使用 tag，否则追加 "_$index" 后缀。
     */
    fun markTagDone(tag: String, index: Int) {
        // For the three staged tags the index is ignored and no boolean is written, so isTagDone
        // turns true for them only once advanceStage has passed their last stage.
        if (tag == TAG_MONEY_BUBBLE) {
            // 推进高级任务阶段
            RensaRexManager.advanceStage(RensaRexManager.TYPE_COLLECT_GREEN_MONEY_BUBBLE)
        } else if (tag == TAG_SIGN) {
            // 推进高级任务阶段
            RensaRexManager.advanceStage(RensaRexManager.TYPE_SIGN_IN)
        } else if (tag == TAG_COIN_BUBBLE) {
            // 推进高级任务阶段
            RensaRexManager.advanceStage(RensaRexManager.TYPE_COLLECT_COIN_BUBBLE)
        } else {
            // 非 day_ 开头的 tag 追加下标后缀
            val key = if (tag.startsWith("day_")) tag else "${tag}_$index"
            // 进行普通存储持久化
            AppPreferences.getPreferenceStore().putBoolean(key, true)
        }
    }
}
