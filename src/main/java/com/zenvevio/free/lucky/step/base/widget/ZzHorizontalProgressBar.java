/*
 * Draws a rounded track across the view's whole size, then a rounded fill from the left edge to
 * the stored percentage. setProgress clamps its input to 0..100 and redraws.
 */
package com.zenvevio.free.lucky.step.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar filled from the left, progress 0 to 100.
 */
public class ZzHorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // At width 200 and progress 42 the fill ends at 84. The same rect is reused, so the fill
        // keeps the track's top, bottom and left edge.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(Color.parseColor("#FF9C3D"));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
