/*
 * Draws an outline behind a text view's text. onDraw first paints the laid-out text with the
 * shared paint set to stroke style, in the outline colour and width, then lets the normal draw
 * fill the text over it. The width is kept in pixels and stays zero until setStrokeWidthDp is
 * called, so no outline shows by default.
 */
package com.zenvevio.free.lucky.step.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose text is outlined: setColor picks the outline colour, setStrokeWidthDp its width. */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var strokeColor = Color.BLACK
    private var strokeWidthPx = 0f

    fun setStrokeWidthDp(dp: Int) {
        // 2 dp on a density-3 screen gives 6 px. The stroke is centred on the glyph edges, and the
        // fill drawn afterwards covers its inner half.
        strokeWidthPx = dp * resources.displayMetrics.density
        invalidate()
    }

    fun setColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        if (strokeWidthPx > 0f && textLayout != null) {
            // The outline goes under the text; super.onDraw then restores the text colour and fills.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidthPx
            // Round joins keep a thick outline from spiking at sharp glyph corners.
            paint.strokeJoin = Paint.Join.ROUND
            paint.color = strokeColor
            canvas.save()
            // The layout draws from its own origin, so shifting by the padding lines the outline
            // up with where the text lands.
            canvas.translate(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())
            textLayout.draw(canvas)
            canvas.restore()
            paint.style = Paint.Style.FILL
        }
        super.onDraw(canvas)
    }
}
