/*
 * Gathers app-wide state behind many alias names. Every money-mode check reads
 * CashOutState.isCashOutOpen, lock checks read LoadingManager, and click checks go to ClickGuard.
 * Balance reads and writes go to one Int under KEY_MONEY in PreferenceStore. saveReward is the one
 * method that writes several keys at once.
 */
package app.minigame2

import app.daily.DailyStore
import app.rensarex.RensaRexManager
import app.step.core.main.base.module.loading.LoadingManager
import app.step.core.mobile.main.feature.util.CashOutState
import app.storage.PreferenceStore
import app.util.ClickGuard
import com.ss.baselib.base.util.TimeUtils

/**
 * The app's state as screens ask for it: one money balance (green bubbles, scratch cards, the
 * wheel and daily tasks pay into it; the money cash-out takes from it), the money-mode switch,
 * click locks and step counts. Values live in PreferenceStore.
 */
object AppState {
    /**
     * Public so other code reads the same balance key; a never-written balance reads 0.
     */
    const val KEY_MONEY = "key_virtual_money"
    private const val KEY_BUBBLE_DAY = "key_money_bubble_day_begin"
    /** CashOutCache.PASS_LEVEL_KEY: green bubbles claimed, which the money cash-out tiers require. */
    private const val KEY_PASS_LEVEL = "key_pass_level"

    @JvmField
    val homeSource = "home"
    private var source = homeSource
    private var state = 0

    /**
     * Looked up on each use, and always the PreferenceStore singleton.
     */
    private val prefs get() = PreferenceStore.getInstance()

    @JvmStatic
    fun setSource(source: String) {
        this.source = source
    }

    @JvmStatic
    fun setState(state: Int) {
        this.state = state
    }

    // Money mode follows the remote cash-out switch; every money entry asks it under its own name.
    @JvmStatic
    fun isMoneyMode(): Boolean = CashOutState.isCashOutOpen()

    @JvmStatic
    fun isMoneyEnabled(): Boolean = isMoneyMode()

    @JvmStatic
    fun isBubbleEnabled(): Boolean = isMoneyMode()

    @JvmStatic
    fun canPlayGame(): Boolean = isMoneyMode()

    @JvmStatic
    fun canCashOutMoney(): Boolean = isMoneyMode()

    @JvmStatic
    fun isUnlocked(): Boolean = isMoneyMode()

    @JvmStatic
    fun isReady(): Boolean = isMoneyMode()

    /** Locked while something (a wheel spin, a request) is in progress. */
    @JvmStatic
    fun isLocked(): Boolean = LoadingManager.getInstance().isLoading

    @JvmStatic
    fun isClickLocked(): Boolean = isLocked()

    /** The shared 1000 ms click guard; each call counts as a click. */
    @JvmStatic
    fun isFastClick(): Boolean = ClickGuard.isFastClick()

    @JvmStatic
    fun isBlocked(): Boolean = isFastClick()

    @JvmStatic
    fun shouldBlockBubbleClick(): Boolean = isFastClick()

    @JvmStatic
    fun getVirtualMoney(): Int = prefs.getInt(KEY_MONEY, 0)

    /**
     * Reads the stored balance and writes it back plus amount; e.g. 500 and -200 leave 300. A
     * negative amount larger than the balance leaves it below zero.
     */
    @JvmStatic
    fun addMoney(amount: Int) = prefs.putInt(KEY_MONEY, getVirtualMoney() + amount)

    @JvmStatic
    fun consumeVirtualMoney(amount: Int) = addMoney(-amount)

    @JvmStatic
    fun getMoney(): Int = getVirtualMoney()

    @JvmStatic
    fun getBalance(): Int = getVirtualMoney()

    @JvmStatic
    fun getCoins(): Int = getVirtualMoney()

    @JvmStatic
    fun getCoinNum(): Int = getVirtualMoney()

    @JvmStatic
    fun getRewardTotal(): Int = getVirtualMoney()

    @JvmStatic
    fun addCoins(amount: Int) = addMoney(amount)

    @JvmStatic
    fun addCoin(amount: Int) = addMoney(amount)

    /** A claimed green bubble: pays the amount, counts the bubble and dates the day's bubble count. */
    @JvmStatic
    fun saveReward(amount: Int): Int {
        // Each put applies to the in-memory prefs at once, so the closing read returns the new
        // balance.
        addMoney(amount)
        // The pass level is only ever incremented in this object.
        prefs.putInt(KEY_PASS_LEVEL, getPassLevel() + 1)
        RensaRexManager.addTodayCount(RensaRexManager.TYPE_COLLECT_GREEN_MONEY_BUBBLE)
        // Stores the start of the current day so isSameDay can compare against it.
        prefs.putLong(KEY_BUBBLE_DAY, today())
        return getVirtualMoney()
    }

    /** True while the last green bubble was claimed today. */
    @JvmStatic
    fun isSameDay(): Boolean = prefs.getLong(KEY_BUBBLE_DAY, -1) == today()

    @JvmStatic
    fun getPassLevel(): Int = prefs.getInt(KEY_PASS_LEVEL, 0)

    @JvmStatic
    fun getMoneyBubbleCount(): Int =
        RensaRexManager.getTodayCount(RensaRexManager.TYPE_COLLECT_GREEN_MONEY_BUBBLE)

    @JvmStatic
    fun getStepCount(): Int = StepData.getTotalSteps()

    /**
     * Reads the key that StepData.prepare zeroes at each new day.
     */
    @JvmStatic
    fun getClaimedSteps(): Int = prefs.getInt(StepData.KEY_CLAIMED_STEPS, 0)

    /**
     * Start of the day containing DailyStore's current timestamp, shared by saveReward and
     * isSameDay.
     */
    private fun today() = TimeUtils.getTodayBeginTime(DailyStore.timestamp())
}
