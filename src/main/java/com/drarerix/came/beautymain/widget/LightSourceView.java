/*
 * Draws a circle with a filled knob on or inside it and lets a finger place the knob. Each
 * ACTION_DOWN and ACTION_MOVE puts the knob at the touch, pulled back onto the circle when the
 * touch is outside, and only ACTION_UP reports the position to the listener. The position is
 * stored in radii from the centre, so the knob follows the circle when setCenter or setRadius
 * changes it. playShowAnimation runs a 300 ms animator from 0 to 1 whose updates go to a
 * LightSourceUpdateListener given this view, and onDraw scales both the circle and the knob by
 * lightAnimatedValue.
 */
package com.drarerix.came.beautymain.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A circle around the face with a light knob on it; dragging the knob moves the light, reported as
 * its offset from the centre in radii (-1 to 1 on each axis).
 */
public class LightSourceView extends View {

    public interface LightSourceListener {
        void onLightSourceMoved(float xRatio, float yRatio);
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float knobRadius;
    private float centerX;
    private float centerY;
    private float radius;
    /** Knob position as a fraction of the radius from the centre. */
    private float lightX;
    /**
     * Starts at (0, -1), straight above the centre on the circle.
     */
    private float lightY = -1f;
    /** Grows from 0 to 1 while the show animation plays. */
    float lightAnimatedValue = 1f;
    private LightSourceListener listener;

    public LightSourceView(Context context) {
        this(context, null);
    }

    public LightSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        knobRadius = 10 * density;
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(density);
        knobPaint.setColor(Color.WHITE);
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /** Opacity of the circle and knob, 0 to 1. */
    public void setPaintAlpha(float alpha) {
        // Clamped to 0..1 before scaling; 0.5 gives an alpha of 127.
        int value = (int) (255 * Math.max(0f, Math.min(1f, alpha)));
        circlePaint.setAlpha(value);
        knobPaint.setAlpha(value);
        invalidate();
    }

    public void setOnLightSourceChangedListener(LightSourceListener listener) {
        this.listener = listener;
    }

    public void playShowAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new LightSourceUpdateListener(this));
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until a radius is set, touches are not taken.
        if (radius <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = (event.getX() - centerX) / radius;
                float dy = (event.getY() - centerY) / radius;
                // Example: a touch two radii right of the centre gives length 2, so the knob goes
                // to (1, 0) on the circle; touches inside the circle are kept as they are.
                float length = (float) Math.sqrt(dx * dx + dy * dy);
                if (length > 1f) {
                    dx /= length;
                    dy /= length;
                }
                lightX = dx;
                lightY = dy;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL falls to the default case, so a knob moved in a cancelled gesture
                // is drawn but never reported.
                if (listener != null) {
                    listener.onLightSourceMoved(lightX, lightY);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius <= 0) {
            return;
        }
        // The knob is placed with the scaled radius so it stays on the growing circle.
        float r = radius * lightAnimatedValue;
        canvas.drawCircle(centerX, centerY, r, circlePaint);
        canvas.drawCircle(centerX + lightX * r, centerY + lightY * r, knobRadius * lightAnimatedValue, knobPaint);
    }
}
