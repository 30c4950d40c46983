/*
 * Keeps the day's step total, claimed steps and coin goal in PreferenceStore. prepare clears them
 * when the stored day start differs from today's, and markRewardClaimed moves the coin goal
 * COIN_STEP past the current total. applyMinCoinGoal lifts the goal to at least MIN_COIN_GOAL.
 */
package app.minigame2

import app.daily.DailyStore
import app.storage.PreferenceStore
import com.ss.baselib.base.util.TimeUtils

/**
 * Today's steps and the step goals. StepService writes today's total under key_step_count; this
 * reads the same key and starts each new day from zero.
 */
object StepData {
    const val KEY_STEP_COUNT = "key_step_count"
    const val KEY_CLAIMED_STEPS = "key_claimed_steps"
    private const val KEY_DAY = "key_step_day_begin"
    private const val KEY_DAILY_GOAL = "key_daily_goal"
    private const val KEY_COIN_GOAL = "key_coin_goal"

    /** Steps between two coin claims; also the first goal of a day. */
    const val COIN_STEP = 100
    const val MIN_COIN_GOAL = 120

    private val prefs get() = PreferenceStore.getInstance()

    /** On the first call of a new day, clears the day's step keys so StepService counts from zero. */
    @JvmStatic
    fun prepare() {
        val today = TimeUtils.getTodayBeginTime(DailyStore.timestamp())
        // The -1 default makes the very first call reset everything.
        if (prefs.getLong(KEY_DAY, -1) == today) return
        prefs.putLong(KEY_DAY, today)
        prefs.putInt(KEY_STEP_COUNT, 0)
        // -1 means no first counter reading yet, the same default StepDataStore uses.
        prefs.putInt("key_step_start_today", -1)
        prefs.putInt("key_step_before_restart", 0)
        prefs.putInt("pre_step_num", 0)
        prefs.putInt(KEY_CLAIMED_STEPS, 0)
        prefs.putInt(KEY_COIN_GOAL, COIN_STEP)
    }

    @JvmStatic
    fun getTotalSteps(): Int = prefs.getInt(KEY_STEP_COUNT, 0)

    /**
     * 6000 until setDailyGoal writes one; prepare leaves it alone.
     */
    @JvmStatic
    fun getDailyGoal(): Int = prefs.getInt(KEY_DAILY_GOAL, 6000)

    @JvmStatic
    fun setDailyGoal(goal: Int) = prefs.putInt(KEY_DAILY_GOAL, goal)

    /** Today's step total at which the next coin claim opens. */
    @JvmStatic
    fun getCoinGoal(): Int = prefs.getInt(KEY_COIN_GOAL, COIN_STEP)

    /** The next claim opens COIN_STEP steps after today's total. */
    @JvmStatic
    fun markRewardClaimed() = prefs.putInt(KEY_COIN_GOAL, getTotalSteps() + COIN_STEP)

    @JvmStatic
    fun applyMinCoinGoal() = prefs.putInt(KEY_COIN_GOAL, maxOf(getCoinGoal(), MIN_COIN_GOAL))
}
