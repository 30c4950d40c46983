/*
 * Turns BigDecimal amounts into display text. Points go through RewardFormatter, and money goes
 * through FLOOR-to-cents or PlainStringUtils. The for* functions are aliases of these.
 */
package app.cashout.cache

import app.cashout.cache.withdraw.PlainStringUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/** Display strings for bonus points and money amounts. */
object AmountFormatter {

    /** Grouped, at most two decimals, no trailing zeros: 12345.5 -> "12,345.5". */
    fun format(amount: BigDecimal): String = DecimalFormat("#,##0.##").format(amount)

    /** Bonus points, whole and grouped: 600000 -> "600,000". */
    fun formatBalance(points: BigDecimal): String = app.cashout.cache.RewardFormatter.format(points)

    /** A money amount to two places, rounding down: 1.239 -> "1.23". */
    fun formatAmount(amount: BigDecimal): String = amount.setScale(2, RoundingMode.FLOOR).toPlainString()

    /** The same text the money queue entries store as their amount. */
    fun formatCash(amount: BigDecimal): String = PlainStringUtils.cutLastTwoZeroDigits(amount)

    /**
     * Unlike formatCash, trailing zeros stay: 5 gives "5.00" here but "5" there. Negative amounts
     * also differ: FLOOR turns -1.239 into "-1.24".
     */
    fun forDisplayCoin(amount: BigDecimal): String = formatAmount(amount)

    fun forTaskBalance(points: BigDecimal): String = formatBalance(points)

    fun forTaskBalanceUsd(amount: BigDecimal): String = formatAmount(amount)

    object RewardFormatter {
        @JvmStatic
        fun format(amount: BigDecimal): String = app.cashout.cache.RewardFormatter.format(amount)
    }
}
