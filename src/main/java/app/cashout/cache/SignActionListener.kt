package app.cashout.cache

/**
 * Callbacks of the account confirm dialog: confirm while sign-in tasks remain, modify, and a
 * successful withdrawal.
 */
interface SignActionListener {
    fun onSignClick()
    fun onModifyClick()
    fun onWithdrawSuccess()
}
