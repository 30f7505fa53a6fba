/*
 * Tracks one gesture from touch-down to its end through a single method, processTouch, which is
 * called for each event. It keeps the down point, the last point and the last finger spread
 * between calls. It also keeps whether the slop has been passed, and that stays set until the next
 * touch-down. The move is measured on the first pointer only.
 */
package com.drarerix.came.beautymain.taller;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the preview's touch events into a move and, with two fingers when allowed, a scale since
 * the previous event; moves shorter than the slop (in pixels) after a touch-down do not count.
 */
public class TouchEditHelper {

    /** What one event changed: the move of the first finger and the pinch scale factor. */
    public static class TouchEditResult {
        public float dx;
        public float dy;
        public float scale = 1f;
        public boolean moved;
    }

    private final View view;
    private final boolean multiTouch;
    private final int slop;
    /**
     * The same result object is returned on every call and is overwritten by the next event, so
     * callers read it before passing another event.
     */
    private final TouchEditResult result = new TouchEditResult();
    private float downX, downY, lastX, lastY, lastSpan;
    private boolean dragging;

    public TouchEditHelper(View view, boolean multiTouch, int slop) {
        this.view = view;
        this.multiTouch = multiTouch;
        this.slop = slop;
    }

    public TouchEditResult processTouch(MotionEvent event) {
        // The fields are reset first, so events other than moves report no move and a scale of 1.
        result.dx = 0;
        result.dy = 0;
        result.scale = 1f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down point, not the last point. With a slop of
                // 8, a move of (6, 6) gives about 8.49, which starts dragging, and that same event
                // already reports its delta.
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) >= slop) {
                    dragging = true;
                }
                if (dragging) {
                    result.dx = event.getX() - lastX;
                    result.dy = event.getY() - lastY;
                }
                lastX = event.getX();
                lastY = event.getY();
                if (multiTouch && event.getPointerCount() > 1) {
                    float span = span(event);
                    // lastSpan is 0 when it was never set or was read with fewer than two
                    // pointers, so the division is skipped. A span going from 200 to 300 gives a
                    // scale of 1.5.
                    if (lastSpan > 0) {
                        result.scale = span / lastSpan;
                    }
                    lastSpan = span;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last point moves to the other one of the first two
                // pointers, so the next move does not report a jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        // moved reports whether the gesture has passed the slop, even on events that carry no
        // delta, such as the final up.
        result.moved = dragging;
        return result;
    }

    private static float span(MotionEvent event) {
        return event.getPointerCount() < 2 ? 0
                : (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
