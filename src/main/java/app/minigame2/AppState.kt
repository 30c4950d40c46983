package app.minigame2

import app.step.core.mobile.main.feature.util.CashOutState
import app.storage.PreferenceStore

/**
 * App-wide state of the step economy, kept in PreferenceStore so every screen reads the same
 * values.
 */
object AppState {
    const val MONEY_KEY = "key_money"
    const val STEP_COUNT_KEY = "key_step_count"

    /** Money changes made from the home screen. */
    @JvmField
    val homeSource = 1

    private var source = homeSource

    /** Money mode follows the remote cash-out switch. */
    @JvmStatic
    fun isMoneyMode(): Boolean = CashOutState.isCashOutOpen()

    /** Clicks stay locked until the new-user guide is done. */
    @JvmStatic
    fun isLocked(): Boolean = CashOutState.getGuideStep() != 1000

    @JvmStatic
    fun getBalance(): Int = PreferenceStore.getInstance().getInt(MONEY_KEY, 0)

    @JvmStatic
    fun setSource(source: Int) {
        this.source = source
    }

    @JvmStatic
    fun getStepCount(): Int = PreferenceStore.getInstance().getInt(STEP_COUNT_KEY, 0)
}
