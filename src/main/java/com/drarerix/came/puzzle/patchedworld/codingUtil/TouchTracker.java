/*
 * Turns each MotionEvent into a TouchSample of per-frame changes: centroid movement, scale as a
 * ratio of spans, and rotation as a difference of angles. Each call compares against values kept
 * from the previous call, so events must arrive in order starting with ACTION_DOWN. In pivot mode
 * span and angle run from the pivot to the first finger, otherwise between the first two fingers.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

/**
 * 把触摸事件换算成逐帧的平移, 缩放, 旋转增量.
 * flags 含 {@link #FLAG_POINTERS} 时按手指间的变化计算; 为 0 时单指绕 pivot 缩放旋转 (角标操作).
 */
public class TouchTracker {

    public static final int FLAG_POINTERS = 1;

    private final boolean rotationEnabled;
    private final int intentionThreshold;
    private final State state = new State();

    private float lastX, lastY, lastSpan, lastAngle;
    private float downX, downY;
    private int lastPointerCount;
    private boolean intention;

    public TouchTracker(boolean rotationEnabled, int intentionThreshold) {
        this.rotationEnabled = rotationEnabled;
        this.intentionThreshold = intentionThreshold;
    }

    public State getState() {
        return state;
    }

    public void setPivot(float x, float y) {
        state.pivotX = x;
        state.pivotY = y;
    }

    @Nullable
    public TouchSample track(@NonNull MotionEvent event, int flags) {
        final int action = event.getActionMasked();
        final boolean pivotMode = (flags & FLAG_POINTERS) == 0;
        final int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;

        float span, angle;
        if (pivotMode) {
            // The pivot stays at (0, 0) until setPivot is called.
            span = distance(event.getX(0), event.getY(0), state.pivotX, state.pivotY);
            angle = angle(state.pivotX, state.pivotY, event.getX(0), event.getY(0));
        } else if (count >= 2) {
            span = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            angle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        } else {
            // One finger outside pivot mode has span 0, which keeps scale at 1 below and avoids
            // dividing by zero.
            span = 0;
            angle = 0;
        }

        TouchSample sample = new TouchSample();
        sample.pointerCount = count;
        sample.pivotMode = pivotMode;
        if (action == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            intention = false;
        } else if (count == lastPointerCount && action == MotionEvent.ACTION_MOVE) {
            sample.dx = x - lastX;
            sample.dy = y - lastY;
            if (lastSpan > 0 && span > 0) {
                // Fingers going from 100 px apart to 200 px apart give scale 2.
                sample.scale = span / lastSpan;
            }
            if (rotationEnabled && (pivotMode || count >= 2)) {
                // Fingers at (0,0),(100,0) then (0,0),(0,100) give angles 0 and 90, so rotation
                // 90.
                sample.rotation = angle - lastAngle;
            }
            // Once set, intention stays on until the next ACTION_DOWN.
            if (!intention && (count >= 2 || distance(x, y, downX, downY) > intentionThreshold)) {
                intention = true;
            }
        }
        sample.intention = intention;
        state.flags = flags;
        state.pointerCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : count;

        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        // A pointer-up event still lists the lifting finger, so without this the next move would
        // compare centroids of different finger sets.
        lastPointerCount = action == MotionEvent.ACTION_POINTER_UP ? count - 1 : count;
        if (action == MotionEvent.ACTION_POINTER_UP) {
            lastPointerCount = -1; // 手指数变化后下一帧重新取基准
        }
        return sample;
    }

    private static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    public static class State {
        /**
         * Until the first track, flags read as FLAG_POINTERS, so isHandledBy treats touches as
         * non-pivot.
         */
        private int flags = FLAG_POINTERS;
        private int pointerCount;
        private float pivotX, pivotY;

        public int getFlags() {
            return flags;
        }

        public int getPointerCount() {
            return pointerCount;
        }
    }

    /** 一帧的增量 */
    public static class TouchSample {
        float dx, dy;
        /**
         * Scale 1 with zero deltas and rotation means no change, the values every baseline-only
         * frame carries.
         */
        float scale = 1f;
        float rotation;
        int pointerCount;
        boolean pivotMode;
        boolean intention;

        public boolean hasIntention() {
            return intention;
        }

        public float getDx() {
            return dx;
        }

        public float getDy() {
            return dy;
        }

        public float getScale() {
            return scale;
        }

        public float getRotation() {
            return rotation;
        }

        public int getPointerCount() {
            return pointerCount;
        }

        public boolean isPivotMode() {
            return pivotMode;
        }
    }
}
