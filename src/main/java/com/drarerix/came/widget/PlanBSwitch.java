/*
 * Draws an ON/OFF toggle made of a track bitmap, a white knob with a red dot, and fading labels,
 * all placed by progress, where 0 means on and 1 means off. On release a tap flips on and animates
 * progress toward the new state over 200 ms. The ValueAnimator's updates store progress and
 * redraw. applyState and setOn set the state from code, with or without animation.
 */
package com.drarerix.came.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class PlanBSwitch extends View {

    private Paint paint;
    boolean on = true;
    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    int padding = dpToPx(6);
    int knobRadius = dpToPx(3);

    // 0 = fully on, 1 = fully off
    float progress = 0;
    private Bitmap trackBitmap;

    SwitchStateChangeListener listener;
    public PlanBSwitch(Context context) {
        super(context);
        initView();
    }

    public boolean getIsOn() {
        return on;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect= new Rect(0, 0, getWidth(), getHeight());

        // The track is rasterized once, at the size of the first draw, and reused by later draws.
        if (null==trackBitmap) {
            GradientDrawable trackDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.switch_shape);
            trackBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Canvas trackCanvas = new Canvas(trackBitmap);
            trackDrawable.setBounds(0, 0, rect.width(), rect.height());
            trackDrawable.draw(trackCanvas);
        }

        Rect sRect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(trackBitmap, rect, sRect, null);

        int knobCenterRadius = getHeight() / 2-padding;
        int offRight = getWidth() - padding-knobCenterRadius;
        int offLeft = padding+knobCenterRadius;
        // The knob centre slides from offRight at progress 0 to offLeft at 1. For example, width
        // 100, height 40 and padding 6 px give knob radius 14, offRight 80 and offLeft 20, so
        // progress 0.5 puts the centre at 50.
        int knobCenterX = (int) (offRight - (offRight - offLeft) * progress);

        paint.setColor(Color.WHITE);
        int toggleRadius = knobCenterRadius - dpToPx(2);
        int delta = (int) (toggleRadius * progress);
        // As progress rises, the white circle narrows by delta on each side while a 4 dp-wide
        // rounded bar grows from zero width; at progress 1 the circle has shrunk to that same 4 dp
        // width.
        RectF offRect = new RectF(knobCenterX - progress *dpToPx(2), padding, knobCenterX + progress*dpToPx(2), getHeight() - padding);
        RectF onRect = new RectF(knobCenterX - knobCenterRadius + delta, padding, knobCenterX + knobCenterRadius - delta, getHeight() - padding);
        canvas.drawRoundRect(offRect,dpToPx(5),dpToPx(5), paint);
        canvas.drawOval(onRect, paint);
        paint.setColor(Color.RED);
        // The red dot shrinks from radius knobRadius at progress 0 to nothing at progress 1.
        int triangleDelta = (int) (knobRadius * progress);
        canvas.drawOval(new RectF(
                knobCenterX - knobRadius + triangleDelta,
                getHeight() / 2 - knobRadius + triangleDelta,
                knobCenterX + knobRadius - triangleDelta,
                getHeight() / 2 + knobRadius - triangleDelta), paint);

        Rect offTextBounds = new Rect();
        String offText = "OFF";
        paint.getTextBounds(offText, 0, offText.length(), offTextBounds);
        // Half the sum of the bounds' top and bottom is the text's vertical middle relative to its
        // baseline, so drawing at height / 2 - baseLine centres the text vertically; Align.CENTER
        // centres it on the given x.
        float baseLine = (offTextBounds.top + offTextBounds.bottom) / 2;
        paint.setColor(Color.WHITE);
        // Alpha goes after setColor because setColor replaces the alpha; for the same reason, the
        // next draw's setColor(Color.WHITE) brings the knob back to full opacity.
        paint.setAlpha((int) (255 * progress));
        canvas.drawText(offText,
                offRight - (offTextBounds.right - offTextBounds.left) / 3,
                getHeight() / 2 - baseLine,
                paint);

        Rect onTextBounds = new Rect();
        String onText = "ON";
        paint.getTextBounds(onText, 0, onText.length(), onTextBounds);
        baseLine = (onTextBounds.top + onTextBounds.bottom) / 2;
        paint.setColor(Color.WHITE);
        paint.setAlpha((int) (255 * (1 - progress)));
        canvas.drawText(onText,
                offLeft + (onTextBounds.right - onTextBounds.left) / 3,
                getHeight() / 2 - baseLine,
                paint);
    }

    /**
     * Only ACTION_UP flips the state; ACTION_DOWN does nothing, and a cancelled gesture (the touch
     * taken by a parent) leaves it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // A tap in mid-animation reverses from the current animated value instead of
                // jumping to an end. Targets are read before on flips, so on being true means
                // heading to 1 (off).
                if (animator.isRunning()) {
                    animator.cancel();
                    float value = (float) animator.getAnimatedValue();
                    animator.setFloatValues(value, on ? 1 : 0);
                } else {
                    animator.setFloatValues(on ? 0 : 1, on ? 1 : 0);
                }
                on = !on;
                animator.start();
                break;
        }
        // Since initView makes the view clickable, super consumes the gesture, which keeps
        // ACTION_UP arriving here and runs normal click handling.
        return super.onTouchEvent(event);
    }

    public void setOn(boolean on) {
        applyState(on, false);
    }

    public void setSwitchStateChangeListener(SwitchStateChangeListener l) {
        listener = l;
    }

    public interface SwitchStateChangeListener {
        void onStateChanged(boolean newState);
    }

    /**
     * Cancels any running animation first. It then either jumps progress to the end for the new
     * state and redraws, or animates from the opposite end, e.g. on being true runs from 1 to 0.
     */
    public void applyState(boolean on, boolean animate) {
        animator.cancel();
        this.on = on;
        if (!animate) {
            progress = this.on ? 0 : 1;
            invalidate();
        } else {
            animator.setFloatValues(this.on ? 1 : 0, this.on ? 0 : 1);
            animator.start();
        }
    }

    public PlanBSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(dpToPx(14));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        // Each animation frame copies the animated value into progress and redraws.
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.setDuration(200);
        animator.addListener(new SwitchAnimatorListener(this));
        setClickable(true);
    }

    public PlanBSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Rounds to the nearest pixel, e.g. 6 dp at density 2.75 gives 16.5 + 0.5, truncated to 17.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
