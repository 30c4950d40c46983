/*
 * Looks up strings, drawables and dimensions through the application context, so no caller needs
 * its own.
 */
package app.util

import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ss.baselib.base.util.AppUtils

object StringResHelper {
    @JvmField
    val instance = this

    /**
     * With no args the string is not formatted, so a literal % in it stays as is.
     */
    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String =
        if (args.isEmpty()) AppUtils.getApp().getString(id) else AppUtils.getApp().getString(id, *args)

    /**
     * A null id gives null without a lookup.
     */
    @JvmStatic
    fun getDrawable(id: Int?): Drawable? = id?.let { ContextCompat.getDrawable(AppUtils.getApp(), it) }

    @JvmStatic
    fun getDimension(@DimenRes id: Int): Float = AppUtils.getApp().resources.getDimension(id)
}
