/*
 * Draws nine cells that all show the same reward number. The number is picked at random between
 * MIN_REWARD and MAX_REWARD inclusive, once when the view is created and again on each reset,
 * which also redraws. showRewardAnim only pulses the scale and leaves the reward alone.
 */
package com.zenvevio.free.lucky.step.base.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/** The prize under the scratch layer: a 3×3 grid showing the coins this card pays. */
class GridCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** Coins this card pays. */
    var reward = nextReward()
        private set

    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFD54F") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#212121")
        textAlign = Paint.Align.CENTER
        // The size is in scaled pixels, so the text follows the user's font scale.
        textSize = 20 * resources.displayMetrics.scaledDensity
    }

    fun showRewardAnim() {
        ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f, 1f)
        ).setDuration(330).start()
    }

    /** A new card: a new prize. */
    fun reset() {
        reward = nextReward()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cellW = width / 3f
        val cellH = height / 3f
        // The gap insets every side of a cell, so neighbouring cells sit two gaps apart.
        val gap = 4 * resources.displayMetrics.density
        for (row in 0 until 3) {
            for (col in 0 until 3) {
                val left = col * cellW
                val top = row * cellH
                canvas.drawRect(left + gap, top + gap, left + cellW - gap, top + cellH - gap, cellPaint)
                // drawText places text by its baseline, so adding a third of the text size lowers
                // the digits to look roughly centred in the cell.
                canvas.drawText(reward.toString(), left + cellW / 2, top + cellH / 2 + textPaint.textSize / 3, textPaint)
            }
        }
    }

    /**
     * The upper bound of nextInt is exclusive, hence the + 1: results run from 100 to 500.
     */
    private fun nextReward() = Random.nextInt(MIN_REWARD, MAX_REWARD + 1)

    companion object {
        const val MIN_REWARD = 100
        const val MAX_REWARD = 500
    }
}
