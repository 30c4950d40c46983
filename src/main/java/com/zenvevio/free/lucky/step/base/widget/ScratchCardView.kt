/*
 * Keeps a bitmap the size of the view, filled with the cover colour, and draws it over whatever
 * lies beneath. Touch strokes erase lines in that bitmap with a CLEAR brush and, separately, mark
 * cells of a 10 by 10 grid as scratched. The cell count, not the erased pixels, decides
 * completion. The listener hears onScratchStart on the first down after reset, onScratchResume on
 * every down, and onScratchPause on an up or cancel that ends a touch. Scratching only shows once
 * onSizeChanged has created the bitmap.
 */
package com.zenvevio.free.lucky.step.base.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.max

/**
 * The scratch layer over a card. The finger erases the cover; once [THRESHOLD] of the card is
 * scratched the cover clears and the listener hears onScratchComplete, once per card until reset.
 * Touches are ignored while the view is not clickable.
 */
class ScratchCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface ClearListener {
        fun onScratchStart()
        fun onScratchPause()
        fun onScratchResume()
        fun onScratchComplete()
    }

    /**
     * The brush radius is 24 dp in pixels, and the erase stroke is twice that wide, so the erased
     * band matches the circle that mark tests against.
     */
    private val brushRadius = 24 * resources.displayMetrics.density
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = brushRadius * 2
    }
    private var cover: Bitmap? = null
    private var coverCanvas: Canvas? = null
    // Which cells of a GRID×GRID division of the card have been scratched.
    private val scratched = BooleanArray(GRID * GRID)
    /**
     * Kept alongside the array so the threshold check needs no recount; it only rises until reset.
     */
    private var scratchedCount = 0
    private var started = false
    private var touching = false
    private var completed = false
    private var lastX = 0f
    private var lastY = 0f
    private var listener: ClearListener? = null

    fun setClearListener(listener: ClearListener) {
        this.listener = listener
    }

    fun reset() {
        scratched.fill(false)
        scratchedCount = 0
        started = false
        completed = false
        // Before the bitmap exists only the flags change. The cover is painted when onSizeChanged
        // creates the bitmap.
        cover?.eraseColor(COVER_COLOR)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w > 0 && h > 0) {
            // A size change makes a new bitmap, so scratches made at the old size are lost, while
            // a completed card stays clear.
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
                eraseColor(if (completed) Color.TRANSPARENT else COVER_COLOR)
                coverCanvas = Canvas(this)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        cover?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        // Up and cancel are handled before the clickable and completed checks, so a lifted finger
        // still produces onScratchPause after completion or after the view becomes unclickable.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (touching) {
                touching = false
                listener?.onScratchPause()
            }
            return true
        }
        // Returning false on a down lets that gesture pass to views beneath, and this view gets no
        // further events from it.
        if (!isClickable || completed) return false
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                touching = true
                if (!started) {
                    started = true
                    listener?.onScratchStart()
                }
                listener?.onScratchResume()
                scratch(event.x, event.y, event.x, event.y)
            }
            // Moves only count after a down seen by this view. Each move continues from the last
            // point, so fast moves leave no gaps.
            MotionEvent.ACTION_MOVE -> if (touching) scratch(lastX, lastY, event.x, event.y)
        }
        return true
    }

    private fun scratch(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        lastX = toX
        lastY = toY
        coverCanvas?.drawLine(fromX, fromY, toX, toY, erasePaint)
        // Samples the segment every half brush radius. With a 48 px radius, a 100 px move gives
        // steps = 4 and samples at 0, 25, 50, 75 and 100 px. A down has zero length, so steps is 1
        // and the same point is sampled twice.
        val steps = max(1, (hypot(toX - fromX, toY - fromY) / (brushRadius / 2)).toInt())
        for (i in 0..steps) {
            mark(fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps)
        }
        invalidate()
        // With a 10 by 10 grid the threshold is 0.6 × 100 = 60 cells. Reaching it sets completed,
        // which blocks further touches, and clears the whole cover.
        if (scratchedCount >= THRESHOLD * scratched.size) {
            completed = true
            cover?.eraseColor(Color.TRANSPARENT)
            listener?.onScratchComplete()
        }
    }

    /** Marks the cell under the point and every cell whose centre the brush covers. */
    private fun mark(x: Float, y: Float) {
        // Before layout there is no grid to mark.
        if (width <= 0 || height <= 0) return
        val cellW = width.toFloat() / GRID
        val cellH = height.toFloat() / GRID
        for (row in 0 until GRID) {
            for (col in 0 until GRID) {
                // The bounds are half-open, so a point on an edge shared by two cells falls into
                // the right or lower cell only.
                val under = x >= col * cellW && x < (col + 1) * cellW && y >= row * cellH && y < (row + 1) * cellH
                // A cell also counts when its centre lies within the brush radius of the point, so
                // one dab can mark several cells. With 60 px cells and a 48 px radius, a point at
                // (60, 30) is under the second cell of the top row and 30 px from the first cell's
                // centre, so it marks both.
                val covered = hypot((col + 0.5f) * cellW - x, (row + 0.5f) * cellH - y) <= brushRadius
                if ((under || covered) && !scratched[row * GRID + col]) {
                    scratched[row * GRID + col] = true
                    scratchedCount++
                }
            }
        }
    }

    companion object {
        /** Share of the card that must be scratched before it counts as revealed. */
        const val THRESHOLD = 0.6f
        private const val GRID = 10
        private val COVER_COLOR = Color.parseColor("#B0BEC5")
    }
}
