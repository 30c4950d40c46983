/*
 * Screen width, dp conversion and layout direction, read from the app context and the default
 * locale.
 */
package app.util

import android.view.View
import androidx.core.text.TextUtilsCompat
import com.ss.baselib.base.util.AppUtils
import java.util.Locale

object ScreenUtils {
    fun screenWidth(): Int = AppUtils.getApp().resources.displayMetrics.widthPixels

    /**
     * Truncates, unlike ScreenUtil.dp2px, which rounds.
     */
    fun dp(dp: Float): Int = DensityUtils.dp(dp).toInt()

    fun isRtl(): Boolean = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
