/*
 * Animates a stroked segment that runs clockwise around the border of the view, together with a
 * copy rotated 180 degrees about the centre. onLayout records the size and restarts the points.
 * Each onDraw moves the head 50 px along its edge and places the tail segmentLength further along
 * the perimeter, adding the corner as a midpoint when the segment wraps. It then draws both
 * segments and posts another invalidate, so frames keep coming. RedrawHandler can also trigger a
 * redraw from a message, and it holds the view only weakly.
 */
package com.zenvevio.free.lucky.step.base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ss.baselib.base.util.LogUtil;
import com.zenvevio.free.lucky.step.R;

import java.lang.ref.WeakReference;

public class UnityRectView extends View {

    private static final int MSG_REFRESH = 1001;
    private static int STEP_LIMIT = 7;
    /**
     * Size in pixels taken from the last onLayout; the head moves between 0 and these values
     * inclusive.
     */
    private int width;
    private int height;
    /**
     * Segment length in pixels measured along the perimeter, so a segment that turns a corner
     * still spans this total.
     */
    private int segmentLength = 400;
    private int maxStep = 30;
    private int strokeWidth = 15;
    private Point headPoint = new Point(0, 0);
    private Point tailPoint = new Point(segmentLength, 0);
    /**
     * A value of -1 in x marks that the current segment does not turn a corner; otherwise it holds
     * the corner point.
     */
    private Point midPoint = new Point(-1, -1);
    /**
     * The mirror points are the head, tail and corner reflected through the centre of the view,
     * recomputed on every draw.
     */
    private Point mirrorHead = new Point(0, 0);
    private Point mirrorTail = new Point(segmentLength, 0);
    private Point mirrorMid = new Point(-1, -1);
    private Path primaryPath = new Path();
    private Path secondaryPath = new Path();
    /**
     * Set by RedrawHandler before it invalidates, and cleared at the start of each head advance.
     */
    private volatile boolean redrawPending = false;
    private Paint primaryPaint = new Paint();
    private Paint secondaryPaint;
    private RedrawHandler handler;

    public UnityRectView(Context context) {
        this(context, null);
    }

    public UnityRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnityRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setStrokeWidth(strokeWidth);
        primaryPaint.setColor(getResources().getColor(R.color.colorAccent));
        // Separate paint objects with identical settings: the primary one strokes the part before
        // the corner and the mirror, the secondary one strokes the part after the corner.
        secondaryPaint = new Paint();
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStrokeWidth(strokeWidth);
        secondaryPaint.setColor(getResources().getColor(R.color.colorAccent));
        handler = new RedrawHandler(this);
    }

    /**
     * The weak reference lets the view be collected while a message is still queued; handleMessage
     * then returns without doing anything.
     */
    public static class RedrawHandler extends Handler {
        private WeakReference<UnityRectView> viewRef;

        public RedrawHandler(UnityRectView rectView) {
            viewRef = new WeakReference<>(rectView);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                if (viewRef == null || viewRef.get() == null) return;
                viewRef.get().setRedrawPending(true);
                viewRef.get().postInvalidate();
            }
        }
    }

    /**
     * Branches are tested in order on exact edge coordinates, so a corner belongs to the edge
     * leaving it clockwise: (width,0) moves down, (width,height) moves left and (0,height) moves
     * up.
     */
    private void advanceHead() {
        redrawPending = false;
        if (headPoint.y == 0 && headPoint.x < width) {
            headPoint.x += 50;
        } else if (headPoint.x == width && headPoint.y < height) {
            headPoint.y += 50;
        } else if (headPoint.y == height && headPoint.x <= width && headPoint.x > 0) {
            headPoint.x -= 50;
        } else if (headPoint.x == 0 && headPoint.y > 0) {
            headPoint.y -= 50;
        }
        // Clamping makes the equality tests above match when the size is not a multiple of 50. For
        // example, with width 1030, x goes from 1000 to 1050 and is clamped to 1030, so the next
        // step turns down the right edge.
        clampHeadToBounds();
    }

    /**
     * Caps a step at maxStep: 45 gives 30, and 12 stays 12.
     */
    private int clampStep(int step) {
        return step > maxStep ? maxStep : step;
    }

    private void setRedrawPending(boolean redrawPending) {
        this.redrawPending = redrawPending;
    }

    private void clampHeadToBounds() {
        if (headPoint.x > width) {
            headPoint.x = width;
        }
        if (headPoint.y > height) {
            headPoint.y = height;
        }
        if (headPoint.x < 0) {
            headPoint.x = 0;
        }
        if (headPoint.y < 0) {
            headPoint.y = 0;
        }
    }

    /**
     * Maps every point (x,y) to (width-x,height-y) and draws the head, the optional corner and the
     * tail as one path with the primary paint.
     */
    private void drawMirrorPath(Canvas canvas) {
        mirrorHead.x = width - headPoint.x;
        mirrorHead.y = height - headPoint.y;
        if (midPoint.x != -1) {
            mirrorMid.x = width - midPoint.x;
            mirrorMid.y = height - midPoint.y;
        }
        mirrorTail.x = width - tailPoint.x;
        mirrorTail.y = height - tailPoint.y;
        Path path = new Path();
        path.moveTo(mirrorHead.x, mirrorHead.y);
        if (midPoint.x != -1) {
            path.lineTo(mirrorMid.x, mirrorMid.y);
        }
        path.lineTo(mirrorTail.x, mirrorTail.y);
        canvas.drawPath(path, primaryPaint);
    }

    private void resetPoints() {
        headPoint = new Point(0, 0);
        tailPoint = new Point(segmentLength, 0);
        midPoint = new Point(-1, -1);
        mirrorHead = new Point(0, 0);
        mirrorTail = new Point(segmentLength, 0);
        mirrorMid = new Point(-1, -1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        advanceHead();
        // Clears the corner marker; it is set again only when the segment wraps around a corner in
        // this frame.
        midPoint.x = midPoint.y = -1;
        // Top edge, moving right: inset is how far the segment extends past the top-right corner.
        // With width 1000 and head.x 700, inset = 400 - 300 = 100, so the tail sits at (1000,100)
        // with the corner (1000,0) between.
        if (headPoint.y <= 0 && headPoint.x < width) {
            int inset = segmentLength - (width - headPoint.x);
            if (inset > 0) {
                tailPoint.y = inset;
                tailPoint.x = width;
                midPoint.y = 0;
                midPoint.x = width;
            } else {
                tailPoint.y = 0;
                tailPoint.x = headPoint.x + segmentLength;
            }
        } else if (headPoint.x >= width && headPoint.y < height) {
            int inset = segmentLength - (height - headPoint.y);
            if (inset > 0) {
                tailPoint.x = width - inset;
                tailPoint.y = height;
                midPoint.x = width;
                midPoint.y = height;
            } else {
                tailPoint.x = width;
                tailPoint.y = headPoint.y + segmentLength;
            }
        } else if (headPoint.y >= height && headPoint.x < width && headPoint.x >= 0) {
            int inset = segmentLength - headPoint.x;
            if (inset > 0) {
                tailPoint.y = height - inset;
                tailPoint.x = 0;
                midPoint.y = height;
                midPoint.x = 0;
            } else {
                tailPoint.y = height;
                tailPoint.x = headPoint.x - segmentLength;
            }
        } else if (headPoint.x <= 0 && headPoint.y < height) {
            int inset = segmentLength - headPoint.y;
            if (inset > 0) {
                tailPoint.x = inset;
                tailPoint.y = 0;
                midPoint.x = 0;
                midPoint.y = 0;
            } else {
                tailPoint.x = 0;
                tailPoint.y = headPoint.y - segmentLength;
            }
        }
        // Fresh paths each frame, so segments from earlier frames are not redrawn.
        primaryPath = new Path();
        secondaryPath = new Path();
        primaryPath.moveTo(headPoint.x, headPoint.y);
        if (midPoint.x != -1) {
            primaryPath.lineTo(midPoint.x, midPoint.y);
            secondaryPath.moveTo(midPoint.x, midPoint.y);
            secondaryPath.lineTo(tailPoint.x, tailPoint.y);
        } else {
            primaryPath.lineTo(tailPoint.x, tailPoint.y);
        }
        canvas.drawPath(primaryPath, primaryPaint);
        canvas.drawPath(secondaryPath, secondaryPaint);
        drawMirrorPath(canvas);

        LogUtil.e("cqw onDraw");
        // Requests the next frame at once, so the animation runs for as long as the view is drawn.
        postInvalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = right - left;
        height = bottom - top;
        // Every layout pass restarts the animation at the top-left corner, with the tail at
        // (segmentLength,0).
        resetPoints();
    }
}
