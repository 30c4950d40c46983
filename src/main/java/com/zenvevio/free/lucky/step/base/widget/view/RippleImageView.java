/*
 * An ImageView that hands its drawing, size changes and touch events to a RippleGenerator built
 * from the ripple_color and ripple_clip_circle attributes. It can clip the ripple to a centred
 * circle, and the touch effect can be switched off at runtime.
 */
package com.zenvevio.free.lucky.step.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenvevio.free.lucky.step.R;

import com.zenvevio.free.lucky.step.base.widget.ripple.RippleGenerator;

public class RippleImageView extends ImageView {


    private RippleGenerator rippleDrawer;
    private boolean clipToCircle;
    private boolean touchEffectEnabled = true;

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRipple(attrs, 0);
    }


    private void initRipple(AttributeSet attrs, int defStyle) {
        // Colour defaults to black and circle clipping to off when the attributes are absent.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RippleView, defStyle, 0);
        int color = a.getColor(R.styleable.RippleView_ripple_color, Color.BLACK);
        clipToCircle = a.getBoolean(R.styleable.RippleView_ripple_clip_circle, false);
        a.recycle();

        rippleDrawer = new RippleGenerator(getContext(), this, null, color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skips the ripple in the layout editor preview, after the image itself has been drawn.
        if (isInEditMode()) {
            return;
        }

        if (clipToCircle) {
            Path clipPath = new Path();
            // Integer division happens before the conversion to float, so a 101-pixel side gives
            // radius 50.
            float radius = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;
            clipPath.addCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, Path.Direction.CW);
            try {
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
        // The ImageView handles the event first. With the effect on, the generator receives that
        // result and decides what is returned.
        boolean superResult = super.onTouchEvent(event);
        if (touchEffectEnabled) {
            return rippleDrawer.onTouchEvent(event, superResult);
        }
        return superResult;
    }

    public void setIsShowTouchEffect(boolean isShowTouchEffect) {
        touchEffectEnabled = isShowTouchEffect;
    }
}
