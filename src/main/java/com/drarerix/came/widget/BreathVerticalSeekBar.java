/*
 * Turns an ordinary seek bar on its side by swapping width and height when measuring and resizing
 * and by rotating the canvas before drawing. Touches are mapped from height straight to progress.
 * breathe drives a value animator whose updates and lifecycle go to AlphaUpdateListener and
 * VisibilityAnimatorListener.
 */
package com.drarerix.came.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.support.v7.widget.AppCompatSeekBar;

/**
 * A seek bar that stands upright (its minimum at the bottom) and can breathe: fade in, stay a
 * moment and fade out of sight.
 */
public class BreathVerticalSeekBar extends AppCompatSeekBar {

    public BreathVerticalSeekBar(Context context) {
        super(context);
    }

    public BreathVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fades the bar in and out again over the given time. */
    public void breathe(long duration) {
        // Four values give three equal segments: rise to 1.2, hold, fall to 0; e.g. 900 ms gives
        // 300 ms each.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.2f, 1.2f, 0f);
        animator.setDuration(duration);
        animator.addUpdateListener(new AlphaUpdateListener(this));
        animator.addListener(new VisibilityAnimatorListener(this));
        animator.start();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures as if horizontal with the specs swapped, then the result is
        // swapped back, so a tall slot gets an upright bar.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays out its track for the swapped, horizontal size it draws in.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After the -90 turn, shifting by the height brings the bar's start to the bottom edge.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = Math.max(1, getHeight());
                // Top gives the maximum, bottom 0; e.g. max 100, height 400, touch at y 100 gives
                // 100 - 25 = 75.
                setProgress(getMax() - (int) (getMax() * event.getY() / height));
                // Runs the size update again so the superclass places the thumb for the new
                // progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
