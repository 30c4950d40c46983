/*
 * Base for loading indicators: every hook does nothing and createLayoutParams returns null, so a
 * subclass overrides only what it needs.
 */
package com.zenvevio.free.lucky.step.base.widget.indicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A view that shows a page's loading progress. */
open class BaseIndicatorView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context!!, attrs, defStyleAttr) {

    open fun show() {
    }

    open fun hide() {
    }

    open fun reset() {
    }

    open fun setProgress(progress: Int) {
    }

    open fun createLayoutParams(): LayoutParams? {
        return null
    }
}
