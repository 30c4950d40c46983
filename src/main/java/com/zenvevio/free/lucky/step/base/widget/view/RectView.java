/*
 * Animates a stroke that runs clockwise around the border of the view, together with a copy
 * mirrored through the centre. Each onDraw builds a segment from startPoint to a point
 * rippleLength pixels further along the border, bending through at most one corner. It then queues
 * a message on InvalidateHandler, which redraws the view and moves startPoint 50 pixels on, so
 * drawing and stepping keep feeding each other. onLayout records the size and restarts the run
 * from the top-left corner.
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
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.ss.baselib.base.util.LogUtil;
import com.zenvevio.free.lucky.step.R;

import java.lang.ref.WeakReference;

/**
 * Description : This is RectView
 */
public class RectView extends View {

    private static final int MSG_INVALIDATE = 0x3E9;
    /**
     * Length in pixels of the segment, measured along the border from startPoint.
     */
    private int rippleLength = 400;
    private int maxStep = 30;
    private int strokeWidth = 15;
    private Point startPoint = new Point(0, 0);
    private Point endPoint = new Point(rippleLength, 0);
    /**
     * An x of -1 marks that the segment lies on a single edge and has no corner to pass through.
     */
    private Point cornerPoint = new Point(-1, -1);
    /**
     * Point reflections of the three points through the view centre, recomputed in drawRipple on
     * every frame.
     */
    private Point mirroredStart = new Point(0, 0);
    private Point mirroredEnd = new Point(rippleLength, 0);
    private Point mirroredCorner = new Point(-1, -1);
    private Path primaryPath = new Path();
    private Path secondaryPath = new Path();
    private int direction = 1; // 1 -> right, 2 -> down, 3 -> left, 4 -> up
    private int width;
    private int height;
    private static int frameDelay = 10;
    private volatile boolean running = false;
    private Paint strokePaint = new Paint();
    private Paint secondaryPaint;
    private InvalidateHandler handler;

    /**
     * Holds the view only through a weak reference, so a queued frame message does not keep it
     * reachable. Once the view is collected, the message does nothing and the loop stops.
     */
    public static class InvalidateHandler extends Handler {
        private WeakReference<RectView> viewRef;

        public InvalidateHandler(RectView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_INVALIDATE) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().postInvalidate();
                    stepAnimation(viewRef.get());
                }
            }
        }
    }

    public static void stepAnimation(RectView rectView) {
        rectView.advancePoint();
    }

    // 移动环形点的位置
    private void advancePoint() {

        // Picks the edge from exact coordinates: the top edge moves right, the right edge down,
        // the bottom edge left and the left edge up. These tests depend on clampPoints pinning the
        // point to the border. For example, with width 1020 x runs 0, 50 … 1000, then 1050 is
        // pinned to 1020, and the next step takes the right-edge branch. With width and height 0
        // before layout, no branch matches and the point stays put.
        if (startPoint.y == 0 && startPoint.x < width) {
            startPoint.x += 50;
            direction = 1;
        } else if (startPoint.x == width && startPoint.y < height) {
            startPoint.y += 50;
            direction = 2;
        } else if (startPoint.y == height && startPoint.x <= width && startPoint.x > 0) {
            startPoint.x -= 50;
            direction = 3;
        } else if (startPoint.x == 0 && startPoint.y > 0) {
            startPoint.y -= 50;
            direction = 4;
        }

        clampPoints();
    }

    private int clampStep(int step) {
        if (step > maxStep) {
            return maxStep;
        }
        return step;
    }

    /**
     * Keeps startPoint within 0..width and 0..height so that it lands exactly on the corners
     * advancePoint compares against.
     */
    private void clampPoints() {
        if (startPoint.x > width) {
            startPoint.x = width;
        }
        if (startPoint.y > height) {
            startPoint.y = height;
        }
        if (startPoint.x < 0) {
            startPoint.x = 0;
        }
        if (startPoint.y < 0) {
            startPoint.y = 0;
        }
    }

    private void drawRipple(Canvas canvas) {

        // Reflects each point through the centre. In a 1020 by 600 view, start (900,0) becomes
        // (120,600), so the copy travels the opposite side of the border.
        mirroredStart.x = width - startPoint.x;
        mirroredStart.y = height - startPoint.y;
        if (cornerPoint.x != -1) {
            mirroredCorner.x = width - cornerPoint.x;
            mirroredCorner.y = height - cornerPoint.y;
        }
        mirroredEnd.x = width - endPoint.x;
        mirroredEnd.y = height - endPoint.y;
        Path path = new Path();
        path.moveTo(mirroredStart.x, mirroredStart.y);
        if (cornerPoint.x != -1) {
            path.lineTo(mirroredCorner.x, mirroredCorner.y);
        }
        path.lineTo(mirroredEnd.x, mirroredEnd.y);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cleared every frame so that a corner from the previous frame is not drawn once the
        // segment fits on one edge.
        cornerPoint.y = -1;
        cornerPoint.x = -1;

        if (startPoint.y <= 0 && startPoint.x < width) {
            // first move along the x axes
            int rest = rippleLength - (width - startPoint.x);
            // rest is how far the segment overruns the current edge. With width 1020 and start x
            // 900, rest is 280, so the end goes to (1020,280) through corner (1020,0). Otherwise
            // the end stays on the top edge, 400 pixels ahead.
            if (rest > 0) {
                endPoint.y = rest;
                endPoint.x = width;
                cornerPoint.y = 0;
                cornerPoint.x = width;
            } else {
                endPoint.y = 0;
                endPoint.x = startPoint.x + rippleLength;
            }
        } else if (startPoint.x >= width && startPoint.y < height) {
            int rest = rippleLength - (height - startPoint.y);
            // second move along the y axes
            if (rest > 0) {
                endPoint.x = width - rest;
                endPoint.y = height;
                cornerPoint.x = width;
                cornerPoint.y = height;
            } else {
                endPoint.x = width;
                endPoint.y = startPoint.y + rippleLength;
            }
        } else if (startPoint.y >= height && startPoint.x < width && startPoint.x >= 0) {
            // On the bottom edge the length left on the edge is start x, and any overrun climbs
            // the left edge from the bottom-left corner.
            int rest = rippleLength - (startPoint.x);
            if (rest > 0) {
                endPoint.y = height - rest;
                endPoint.x = 0;
                cornerPoint.y = height;
                cornerPoint.x = 0;
            } else {
                endPoint.y = height;
                endPoint.x = startPoint.x - rippleLength;
            }
        } else if (startPoint.x <= 0 && startPoint.y < height) {
            int rest = rippleLength - (startPoint.y);
            if (rest > 0) {
                endPoint.x = rest;
                endPoint.y = 0;
                cornerPoint.x = 0;
                cornerPoint.y = 0;
            } else {
                endPoint.x = 0;
                endPoint.y = startPoint.y - rippleLength;
            }
        }

        Log.e("cqw", startPoint.toString() + "  " + cornerPoint.toString() + " " + endPoint.toString());

        // Fresh paths are built each frame. The segment is split at the corner: the part before it
        // uses strokePaint and the part after it uses secondaryPaint. secondaryPath stays empty
        // when there is no corner.
        primaryPath = new Path();
        secondaryPath = new Path();
        primaryPath.moveTo(startPoint.x, startPoint.y);
        if (cornerPoint.x != -1) {
            primaryPath.lineTo(cornerPoint.x, cornerPoint.y);
            secondaryPath.moveTo(cornerPoint.x, cornerPoint.y);
            secondaryPath.lineTo(endPoint.x, endPoint.y);
        } else {
            primaryPath.lineTo(endPoint.x, endPoint.y);
        }
        canvas.drawPath(primaryPath, strokePaint);
        canvas.drawPath(secondaryPath, secondaryPaint);

        drawRipple(canvas);
        // Drops any pending frame message before queuing a new one, so extra redraws cannot stack
        // several steps into one frame.
        handler.removeCallbacksAndMessages(null);
        LogUtil.e("cqw anni");
        handler.sendEmptyMessageDelayed(MSG_INVALIDATE, frameDelay);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = right - left;
        height = bottom - top;
        // New points restart the animation at the top-left corner, with the segment lying along
        // the top edge.
        startPoint = new Point(0, 0);
        endPoint = new Point(rippleLength, 0);
        cornerPoint = new Point(-1, -1);
    }

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(getResources().getColor(R.color.colorAccent));
        secondaryPaint = new Paint();
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStrokeWidth(strokeWidth);
        secondaryPaint.setColor(getResources().getColor(R.color.colorAccent));
        handler = new InvalidateHandler(this);
    }
}
