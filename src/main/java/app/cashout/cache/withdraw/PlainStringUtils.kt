/*
 * Two BigDecimal-to-text helpers that both truncate toward zero. toPlainString after
 * stripTrailingZeros keeps whole amounts plain: 100.00 gives "100", not "1E+2".
 */
package app.cashout.cache.withdraw

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object PlainStringUtils {
    /** A money amount to at most two places, rounding down, no trailing zeros: 70.0000 -> "70", 0.50 -> "0.5". */
    fun cutLastTwoZeroDigits(amount: BigDecimal): String =
        amount.setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

    /** Virtual money, whole and grouped: 702000 -> "702,000". */
    fun formatTemplate(amount: BigDecimal): String = DecimalFormat("#,##0").format(amount.setScale(0, RoundingMode.DOWN))
}
