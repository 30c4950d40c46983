package app.cashout.cache

import java.math.BigDecimal
import java.text.DecimalFormat

/** Display strings for bonus and money amounts. */
object AmountFormatter {

    /** Grouped, at most two decimals, no trailing zeros: 12345.5 -> "12,345.5". */
    fun format(amount: BigDecimal): String = DecimalFormat("#,##0.##").format(amount)
}
