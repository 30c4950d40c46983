package app.cashout.cache

/**
 * Callbacks for the sign-in action: click, reward and close.
 */
interface SignActionListener {
    fun onSignClick()
    fun onSignReward()
    fun onSignClose()
}
