/*
 * Draws a grey full ring and a green arc from the top whose sweep follows the shown percentage.
 * setProgress stores the target, capped at 100, and then either jumps there or animates from the
 * currently shown value over one second. Each animation frame updates shown, redraws, and passes
 * the play time and fraction to the listener.
 */
package com.zenvevio.free.lucky.step.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring, 0 to 100 percent of the daily goal. While it moves to a new value it reports each
 * animation frame to its listener.
 */
public class CircleTickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The value currently drawn, which lags behind progress during an animation. A new animation
     * starts from it, so an interrupted move continues from where the arc is.
     */
    private float shown;
    private int progress;
    private OnTimeChangeListener listener;

    public CircleTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int percent, boolean animate) {
        // Only the upper end is capped: 130 becomes 100.
        progress = Math.min(percent, 100);
        if (!animate) {
            shown = progress;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(shown, progress);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
            if (listener != null) {
                listener.onTimeChanged(a.getCurrentPlayTime(), a.getAnimatedFraction());
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, and the rect is inset by a full stroke on each
        // side. For example, a view 240 px wide gets a 20 px stroke on an oval 200 px wide, so the
        // ring stays inside the view.
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#43A047"));
        // A start of -90 puts the arc at twelve o'clock; 25 percent sweeps 90 degrees clockwise.
        canvas.drawArc(rect, -90, 360 * shown / 100f, false, paint);
    }

    public interface OnTimeChangeListener {
        void onTimeChanged(long millis, float fraction);
    }
}
