/*
 * Wraps one lookup, the day count RensaRexManager keeps for TYPE_COLLECT_COIN_BUBBLE, with nothing
 * cached between calls.
 */
package app.common

import app.rensarex.RensaRexManager

/** Coin bubbles collected today, as RensaRexManager counts them. */
object CoinBubbleStore {
    fun getCount(): Int = RensaRexManager.getTodayCount(RensaRexManager.TYPE_COLLECT_COIN_BUBBLE)
}
