/*
 * Tells whether the default locale is a right-to-left language, judged from the locale alone.
 */
package app.shared.core.common.base.module.util.device

import android.view.View
import androidx.core.text.TextUtilsCompat
import java.util.Locale

object DeviceInfo {
    fun isLangRtl(): Boolean =
        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
