/*
 * Draws its picture through one matrix, outerMatrix, which every gesture edits. A
 * ScaleGestureDetector scales it around the pinch focus, one-finger moves pan it once zoomed in,
 * and a GestureDetector reports to a PinchImageGestureListener given this view. handleDoubleTap
 * and handleFling animate the same matrix through the animator field, which any new touch cancels.
 * Click and long-click listeners are kept in fields rather than passed to View.
 */
package com.drarerix.came.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * An image that can be zoomed with two fingers, moved with one and flung; a double tap zooms in
 * to twice the size at the tap, or back out.
 */
public class PinchImageView extends AppCompatImageView {

    static final int TOUCH_NONE = 0;
    static final int TOUCH_SINGLE = 1;
    static final int TOUCH_SCALE = 2;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix outerMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * TOUCH_SINGLE from the first finger, TOUCH_SCALE once a second lands, TOUCH_NONE on up or
     * cancel; only TOUCH_SINGLE lets moves pan.
     */
    int touchMode = TOUCH_NONE;
    ValueAnimator animator;
    OnClickListener clickListener;
    OnLongClickListener longClickListener;
    private float lastX;
    private float lastY;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is what makes setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new PinchImageGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale applies on top of the current matrix, so successive factors multiply:
                // 1.1 twice gives 1.21.
                outerMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(outerMatrix);
                return true;
            }
        });
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * X scale stands for both axes because this code only ever scales both by the same factor.
     */
    private float currentScale() {
        float[] values = new float[9];
        outerMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to twice the size around the point, or back to the full picture when zoomed in. */
    void handleDoubleTap(float x, float y) {
        final float from = currentScale();
        // 1.01 rather than 1 tolerates float drift: from 1.0 it zooms to 2, from 1.5 back to 1.
        final float to = from > 1.01f ? 1f : DOUBLE_TAP_SCALE;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            // Turns the absolute animated value into a relative step: at 1.5 heading for 1.8, the
            // step is 1.2.
            float step = scale / currentScale();
            outerMatrix.postScale(step, step, x, y);
            // On the last frame of a zoom out the matrix is reset, which also drops any leftover
            // pan.
            if (to == 1f && scale == 1f) {
                outerMatrix.reset();
            }
            setImageMatrix(outerMatrix);
        });
        animator.start();
    }

    /** Glides on in the direction of a fling, slowing down. */
    void handleFling(float velocityX, float velocityY) {
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // Each frame moves velocity/60 times a fraction falling from 1 to 0, so the glide
            // slows; a velocity of 1200 moves 20 px at fraction 1.
            outerMatrix.postTranslate(velocityX * fraction / 60f, velocityY * fraction / 60f);
            setImageMatrix(outerMatrix);
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TOUCH_SINGLE;
                lastX = event.getX();
                lastY = event.getY();
                // A new finger stops a running double-tap or fling animation so it does not fight
                // the touch.
                if (animator != null) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = TOUCH_SCALE;
                break;
            case MotionEvent.ACTION_MOVE:
                // At full size moves do nothing, but lastX and lastY still update below, so a
                // later pan does not jump.
                if (touchMode == TOUCH_SINGLE && currentScale() > 1.01f) {
                    outerMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(outerMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                break;
            default:
                break;
        }
        // Both detectors see every event; returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
