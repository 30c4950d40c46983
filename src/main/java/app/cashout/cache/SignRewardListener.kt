package app.cashout.cache

/**
 * Callbacks for the sign-in reward: click and close.
 */
interface SignRewardListener {
    fun onRewardClick()
    fun onRewardClose()
}
