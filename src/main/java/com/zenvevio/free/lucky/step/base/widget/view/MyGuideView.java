/*
 * Dark overlay with one clear rectangle. onDraw fills the whole view with a translucent colour and
 * then erases the hole rect with a CLEAR paint. highlight measures a target view in window
 * coordinates and stores its bounds relative to this overlay. clearHighlight empties the rect, so
 * the whole overlay is dimmed.
 */
package com.zenvevio.free.lucky.step.base.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Guide overlay: dims the screen except the view it highlights.
 */
public class MyGuideView extends View {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect hole = new Rect();

    public MyGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With its own software layer, CLEAR erases only the dim this view just drew, not what
        // lies below it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Cuts the hole over the activity's view with this id (in this view's coordinates). */
    public void highlight(Activity activity, int viewId) {
        View target = activity.findViewById(viewId);
        int[] targetPos = new int[2];
        int[] ownPos = new int[2];
        // Call this after layout, because before it positions and sizes are zero. An id that is
        // not found gives a null target and a NullPointerException.
        target.getLocationInWindow(targetPos);
        getLocationInWindow(ownPos);
        int left = targetPos[0] - ownPos[0];
        // A target at (100, 400) in the window, with the overlay at (0, 60), gives a hole starting
        // at (100, 340).
        int top = targetPos[1] - ownPos[1];
        hole.set(left, top, left + target.getWidth(), top + target.getHeight());
        invalidate();
    }

    /** Dims the whole screen again, with no hole. */
    public void clearHighlight(Activity activity) {
        hole.setEmpty();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#B3000000"));
        canvas.drawRect(hole, clearPaint);
    }
}
