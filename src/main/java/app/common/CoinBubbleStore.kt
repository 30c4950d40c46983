package app.common

import app.rensarex.RensaRexManager

/** Coin bubbles collected, as the coin-bubble stage task counts them. */
object CoinBubbleStore {
    fun getCount(): Int = RensaRexManager.getTodayCount(RensaRexManager.TYPE_COLLECT_COIN_BUBBLE)
}
