/*
 * Touch ripple drawn on behalf of a host view. onTouchEvent stores the ACTION_DOWN point and
 * animates fraction from 0 to 1, invalidating the host on each frame. draw paints a circle at that
 * point whose radius grows and whose alpha fades with fraction. The host must pass its size in
 * through onSizeChanged because the default radius is measured against it. fraction starts at 1,
 * so nothing is drawn before the first touch or after a ripple ends.
 */
package com.zenvevio.free.lucky.step.base.widget.ripple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a touch ripple for its host view: a circle of the given colour that grows from the touch
 * point and fades out. The host calls draw, onSizeChanged and onTouchEvent from its own.
 */
public class RippleGenerator {
    private final View host;
    private final Float maxRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int alpha;
    private int duration = 300;
    private int width;
    private int height;
    private float x;
    private float y;
    private float fraction = 1f;

    /** maxRadius null: the ripple grows until it covers the farthest corner. */
    public RippleGenerator(Context context, View host, Float maxRadius, int color) {
        this.host = host;
        this.maxRadius = maxRadius;
        paint.setColor(color);
        // An opaque colour starts the fade at 60 of 255; a translucent colour keeps its own alpha.
        alpha = Color.alpha(color) == 255 ? 60 : Color.alpha(color);
        // Makes the host run its own draw pass, from which it calls draw.
        host.setWillNotDraw(false);
    }

    public void setRippleDuration(int duration) {
        this.duration = duration;
    }

    public void onSizeChanged(int w, int h) {
        width = w;
        height = h;
    }

    public boolean onTouchEvent(MotionEvent event, boolean superResult) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                host.invalidate();
            });
            animator.start();
        }
        // Passes the host's own result through, so the ripple never consumes the touch.
        return superResult;
    }

    public void draw(Canvas canvas) {
        if (fraction >= 1f) {
            return;
        }
        float radius = maxRadius != null ? maxRadius
                : (float) Math.hypot(Math.max(x, width - x), Math.max(y, height - y));
        // At fraction 0.5 the alpha is half its start value, so 30 for an opaque colour.
        paint.setAlpha((int) (alpha * (1f - fraction)));
        canvas.drawCircle(x, y, radius * fraction, paint);
    }
}
