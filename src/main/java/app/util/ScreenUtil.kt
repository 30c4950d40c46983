/*
 * Reads screen size in pixels and converts dp to pixels for a given context; the other three
 * methods forward unchanged.
 */
package app.util

import android.content.Context

object ScreenUtil {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun screenWidth(context: Context): Int = getScreenWidth(context)

    fun screenHeight(context: Context): Int = getScreenHeight(context)

    /**
     * Adding 0.5 rounds to nearest: 3 dp at density 2.625 is 7.875, plus 0.5 truncates to 8, where
     * plain truncation gives 7.
     */
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun scaledSize(context: Context, dp: Int): Int = dp2px(context, dp)
}
