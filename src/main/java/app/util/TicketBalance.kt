/*
 * Caches the ticket balance in memory and mirrors writes to PreferenceStore; the seen balance and
 * two one-time flags live only in PreferenceStore.
 */
package app.util

import app.storage.PreferenceStore

/**
 * The raffle-ticket balance, kept in PreferenceStore. [refresh] re-reads it; the "new" badge shows
 * while the balance is above the one last seen on the lottery page.
 */
object TicketBalance {
    private const val KEY_BALANCE = "key_ticket_balance"
    private const val KEY_SEEN = "key_ticket_seen"

    @JvmField
    val instance = this

    /**
     * -1 means not read yet, so the first getBalance loads the stored value.
     */
    private var balance = -1

    fun refresh() {
        balance = PreferenceStore.getInstance().getInt(KEY_BALANCE, 0)
    }

    fun getBalance(): Int {
        // After the first load the cached value wins; changes others make to the stored value show
        // only after refresh.
        if (balance < 0) refresh()
        return balance
    }

    fun setBalance(value: Int) {
        balance = value
        PreferenceStore.getInstance().putInt(KEY_BALANCE, value)
    }

    fun getTicketCount(): Int = getBalance()

    fun isNewTicket(): Boolean = getBalance() > PreferenceStore.getInstance().getInt(KEY_SEEN, 0)

    /** Clearing the dot records the balance as seen. */
    fun setRedDotDirty(dirty: Boolean) {
        // Marking dirty stores 0 as seen, so any positive balance shows the badge; clearing at
        // balance 3 hides it until the balance reaches 4.
        PreferenceStore.getInstance().putInt(KEY_SEEN, if (dirty) 0 else getBalance())
    }

    /**
     * Both flags default to pending until set false.
     */
    fun isAddressHintPending(): Boolean = PreferenceStore.getInstance().getBoolean("key_ticket_address_hint", true)

    fun setAddressHintPending(pending: Boolean) =
        PreferenceStore.getInstance().putBoolean("key_ticket_address_hint", pending)

    fun isGuidePending(): Boolean = PreferenceStore.getInstance().getBoolean("key_ticket_guide", true)

    fun setGuidePending(pending: Boolean) = PreferenceStore.getInstance().putBoolean("key_ticket_guide", pending)
}
