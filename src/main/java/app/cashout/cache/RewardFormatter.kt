/*
 * Rounds toward negative infinity before grouping: 1234.99 gives "1,234", and -0.5 gives "-1".
 */
package app.cashout.cache

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/** Bonus points won or held, whole and grouped: 1234 -> "1,234". */
object RewardFormatter {
    @JvmStatic
    fun format(amount: BigDecimal): String = DecimalFormat("#,##0").format(amount.setScale(0, RoundingMode.FLOOR))
}
