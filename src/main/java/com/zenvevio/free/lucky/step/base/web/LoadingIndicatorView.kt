/*
 * A loading indicator that shows a spinner centered in a view filling its parent, switched on and
 * off by changing visibility.
 */
package com.zenvevio.free.lucky.step.base.web

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.zenvevio.free.lucky.step.base.widget.indicator.BaseIndicatorView
import app.util.ScreenUtil

class LoadingIndicatorView : BaseIndicatorView {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The spinner is 35dp square, converted to pixels for the current screen.
        val size = ScreenUtil.dp2px(this.context, 35)
        val progressBar = ProgressBar(context)
        val progressParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
        addView(progressBar, progressParams)
    }

    override fun hide() {
        // GONE instead of INVISIBLE, so the hidden indicator takes up no layout space.
        visibility = View.GONE
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    /**
     * The indicator fills its parent, which keeps the spinner centered on the whole area.
     */
    override fun createLayoutParams(): FrameLayout.LayoutParams? {
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

}
