/*
 * Tracks staged tasks of three types, each with a fixed list of count targets and rewards.
 * addTodayCount raises a per-type count until the current stage's target is met, then sets the
 * reward and dialog flags and stops counting. advanceStage clears the reward flag and moves to the
 * next stage, or marks the type all complete after the last one. All state lives in the preference
 * store under keys made of a prefix, an underscore and the type.
 */
package app.rensarex

import app.prefs.AppPreferences

object RensaRexManager {

    private const val TAG = "RensaRex"

    // ---- 常量 ----
    const val TYPE_COLLECT_COIN_BUBBLE = "TYPE_COLLECT_COIN_BUBBLE"
    const val TYPE_COLLECT_GREEN_MONEY_BUBBLE = "TYPE_COLLECT_GREEN_MONEY_BUBBLE"
    const val TYPE_SIGN_IN = "TYPE_SIGN_IN"

    // ---- 各类型任务的阶段配置 ----
    private val COIN_BUBBLE_STAGES = RensaRex(TYPE_COLLECT_COIN_BUBBLE, listOf(RensaRexStage(5, 20000),
        RensaRexStage(10, 20000), RensaRexStage(15, 20000), RensaRexStage(20, 20000), RensaRexStage(25, 20000)))

    private val GREEN_MONEY_BUBBLE_STAGES = RensaRex(TYPE_COLLECT_GREEN_MONEY_BUBBLE, listOf(RensaRexStage(10, 25000), RensaRexStage(15, 25000),
        RensaRexStage(20, 25000), RensaRexStage(25, 25000), RensaRexStage(30, 25000)))

    /**
     * Sign-in has four stages (indices 0 to 3), so advanceStage marks it all complete on the call
     * made at stage 3.
     */
    private val SIGN_IN_STAGES =
        RensaRex(TYPE_SIGN_IN, listOf(RensaRexStage(2, 30000),
        RensaRexStage(3, 50000), RensaRexStage(5, 70000), RensaRexStage(7, 100000)))

    // ---- Prefs key 前缀 ----
    private const val TODAY_COUNT_PREFIX = "key_advanced_task_today_count_"
    /**
     * Keys are prefix + "_" + type, and since each prefix already ends in an underscore the result
     * has two, e.g. "key_advanced_task_current_stage__TYPE_SIGN_IN".
     */
    private const val CAN_OBTAIN_REWARD_PREFIX = "key_advanced_task_can_obtain_reward_"
    private const val CURRENT_STAGE_PREFIX = "key_advanced_task_current_stage_"
    private const val ALL_COMPLETE_PREFIX = "key_advanced_task_all_complete_"
    private const val FIRST_COMPLETE_PREFIX = "key_advanced_task_first_complete_"
    private const val NEED_SHOW_DIALOG_PREFIX = "key_advanced_task_need_show_task_dlg_"

    // ================================================================
    // 公开 API
    // ================================================================

    /**
     * 添加今日计数，若达到阶段目标则标记可领奖
     */
    fun addTodayCount(type: String, count: Int = 1) {
        // 已达成可领奖状态或全部完成，不再累计
        if (canObtainReward(type)) return
        // The pending reward check comes first, so counts that arrive before advanceStage are
        // dropped rather than carried into the next stage.
        if (isAllComplete(type)) return

        // Unknown types have no config and stop here without writing anything.
        val stage = getCurrentStageConfig(type) ?: return  // 只读一次

        val newCount = getTodayCount(type) + count
        saveTodayCount(type, newCount)

        // advanceStage keeps the stored count, so for coin bubbles a count of 5 meets stage 0, and
        // after advancing 5 more counts meet the target of 10.
        if (newCount >= stage.needCount) {
            saveCanObtainReward(type, true)
            saveNeedShowTaskDialog(type, true)
        }
    }

    /**
     * 推进阶段
     */
    fun advanceStage(type: String) {
        // 无论哪种路径都清除可领奖标记
        saveCanObtainReward(type, false)

        val config = findConfig(type) ?: return
        val currentStage = readCurrentStage(type)

        // The stage index stops at the last stage, and completion is kept as a separate flag; for
        // an unknown type only the reward flag is cleared.
        if (currentStage < config.stages.size - 1) {
            saveCurrentStage(type, currentStage + 1)
        } else {
            saveAllComplete(type, true)
        }
    }

    // ================================================================
    // 持久化读写
    // ================================================================

    fun getTodayCount(type: String): Int =
        AppPreferences.getPreferenceStore().getInt(TODAY_COUNT_PREFIX + "_" + type)

    fun canObtainReward(type: String): Boolean =
        AppPreferences.getPreferenceStore().getBoolean(CAN_OBTAIN_REWARD_PREFIX + "_" + type)

    /** 该 type 的首次完成标记，默认 true */
    fun isFirstComplete(type: String): Boolean =
        AppPreferences.getPreferenceStore().getBoolean(FIRST_COMPLETE_PREFIX + "_" + type, true)

    fun saveFirstComplete(type: String, isComplete: Boolean) {
        AppPreferences.getPreferenceStore().putBoolean(FIRST_COMPLETE_PREFIX + "_" + type, isComplete)
    }

    /** 返回当前阶段的配置对象，索引越界时取第一个阶段 */
    fun getCurrentStageConfig(type: String): RensaRexStage? {
        val config = findConfig(type) ?: return null
        val stageIndex = readCurrentStage(type) // 当前阶段索引
        return config.stages.getOrElse(stageIndex) { config.stages.first() }
    }

    /**
     * 该 type 所有阶段是否全部完成
     */
    fun isAllComplete(type: String): Boolean = readAllComplete(type)

    /**
     * Defaults to true, so a type that never saved a value asks for the dialog.
     */
    fun needShowTaskDialog(type: String): Boolean {
        return AppPreferences.getPreferenceStore().getBoolean(NEED_SHOW_DIALOG_PREFIX + "_" + type, true)
    }

    fun saveNeedShowTaskDialog(type: String, need: Boolean) {
        AppPreferences.getPreferenceStore().putBoolean(NEED_SHOW_DIALOG_PREFIX + "_" + type, need)
    }

    private fun readCurrentStage(type: String): Int =
        AppPreferences.getPreferenceStore().getInt(CURRENT_STAGE_PREFIX + "_" + type, 0)

    private fun saveCurrentStage(type: String, stage: Int) {
        AppPreferences.getPreferenceStore().putInt(CURRENT_STAGE_PREFIX + "_" + type, stage)
    }

    private fun readAllComplete(type: String): Boolean =
        AppPreferences.getPreferenceStore().getBoolean(ALL_COMPLETE_PREFIX + "_" + type, false)

    private fun saveAllComplete(type: String, isComplete: Boolean) {
        AppPreferences.getPreferenceStore().putBoolean(ALL_COMPLETE_PREFIX + "_" + type, isComplete)
    }

    private fun saveTodayCount(type: String, count: Int) {
        AppPreferences.getPreferenceStore().putInt(TODAY_COUNT_PREFIX + "_" + type, count)
    }

    private fun saveCanObtainReward(type: String, value: Boolean) {
        AppPreferences.getPreferenceStore().putBoolean(CAN_OBTAIN_REWARD_PREFIX + "_" + type, value)
    }

    /**
     * Only these three types have stages; any other string gets null, which makes the stage
     * methods return early.
     */
    private fun findConfig(type: String): RensaRex? = when (type) {
        TYPE_COLLECT_COIN_BUBBLE -> COIN_BUBBLE_STAGES
        TYPE_COLLECT_GREEN_MONEY_BUBBLE -> GREEN_MONEY_BUBBLE_STAGES
        TYPE_SIGN_IN -> SIGN_IN_STAGES
        else -> null
    }
}
