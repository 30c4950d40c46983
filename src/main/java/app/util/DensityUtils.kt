/*
 * Converts dp to pixels with the app's display density, without rounding.
 */
package app.util

import com.ss.baselib.base.util.AppUtils

object DensityUtils {
    fun dp(dp: Float): Float = dp * AppUtils.getApp().resources.displayMetrics.density
}
