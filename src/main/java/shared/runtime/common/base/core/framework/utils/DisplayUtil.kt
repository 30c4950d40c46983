/*
 * Converts dp to whole pixels using the application's density, rounding half up: 3 dp at 2.625
 * gives 8.
 */
package shared.runtime.common.base.core.framework.utils

import com.ss.baselib.base.util.AppUtils

object DisplayUtil {
    fun dp2px(dp: Float): Int = (dp * AppUtils.getApp().resources.displayMetrics.density + 0.5f).toInt()
}
