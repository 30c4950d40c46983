package app.cashout.cache

/**
 * Callbacks of the money account confirm dialog: modify and confirm.
 */
interface SignRewardListener {
    fun onModifyClick()
    fun onConfirmClick()
}
