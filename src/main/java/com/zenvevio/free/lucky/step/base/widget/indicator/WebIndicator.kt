/*
 * Loading bar that fills from the left to the progress percentage of its width. It is shown and
 * hidden through visibility, and progress is clamped to 0..100 on every set.
 */
package com.zenvevio.free.lucky.step.base.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

/** A thin bar across the top of a web page, filled to the loading progress in percent. */
class WebIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseIndicatorView(context, attrs, 0) {

    var progress = 0
        private set
    private val paint = Paint().apply { color = 0xFF4CAF50.toInt() }

    init {
        // A FrameLayout skips onDraw by default; without this line the bar would never paint.
        setWillNotDraw(false)
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    override fun reset() {
        progress = 0
        invalidate()
    }

    override fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Width 1080 at 50 percent fills 540 px.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
