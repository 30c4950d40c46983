/*
 * Collects settings through chained setters and applies them only in commit, which hands them to
 * one ImmersionBar built for the activity; nothing changes on screen until commit runs.
 */
package app.ui.bar

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * Status-bar styling for a screen: the top view is padded below the status bar and the status-bar
 * text drawn dark or light.
 */
class SystemBarStyler private constructor(private val activity: Activity) {

    private var topView: View? = null
    private var darkText = false

    fun topView(view: View) = apply { topView = view }

    fun darkStatusText(dark: Boolean) = apply { darkText = dark }

    fun commit() {
        val bar = ImmersionBar.with(activity).statusBarDarkFont(darkText)
        // Without a top view, no title-bar padding is set.
        topView?.let { bar.titleBar(it) }
        bar.init()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = SystemBarStyler(activity)
    }
}
