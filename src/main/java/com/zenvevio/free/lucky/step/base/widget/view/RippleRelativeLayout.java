/*
 * A RelativeLayout that draws a RippleGenerator ripple over its content and feeds it every touch
 * event and size change. Colour and circle clipping come from the PreferenceItem attributes, and
 * the ripple duration is fixed at 500.
 */
package com.zenvevio.free.lucky.step.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zenvevio.free.lucky.step.R;

import com.zenvevio.free.lucky.step.base.widget.ripple.RippleGenerator;

public class RippleRelativeLayout extends RelativeLayout {

    private RippleGenerator rippleDrawer;
    private final int rippleDuration = 500;
    private boolean clipToCircle;
    private Context context;
    /**
     * Reused between frames and reset before each use, so it holds only the current circle.
     */
    private Path clipPath;

    public RippleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The default colour is a semi-transparent grey.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceItem);
        int color = a.getColor(R.styleable.PreferenceItem_pre_item_color, Color.argb(141, 141, 141, 141));
        clipToCircle = a.getBoolean(R.styleable.PreferenceItem_isDrawCircle, false);
        a.recycle();

        rippleDrawer = new RippleGenerator(context, this, null, color);
        rippleDrawer.setRippleDuration(rippleDuration);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (clipToCircle) {
            if (clipPath == null) {
                clipPath = new Path();
            }
            // Float division keeps the half pixel: a 101 by 200 layout gets radius 50.5, centred
            // at (50.5, 100).
            float radius = (float) Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;
            clipPath.reset();
            clipPath.addCircle((float)getMeasuredWidth() / 2, (float)getMeasuredHeight() / 2, radius, Path.Direction.CW);
            try {
                // A failure to clip is swallowed, and the ripple is then drawn unclipped.
                canvas.clipPath(clipPath);
            } catch (Exception ignored) {
            }
        }

        rippleDrawer.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rippleDrawer.onSizeChanged(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean superResult = super.onTouchEvent(event);
        // Unlike RippleImageView there is no switch here. The generator always receives the event
        // together with the RelativeLayout result and decides the return value.
        return rippleDrawer.onTouchEvent(event, superResult);
    }
}
