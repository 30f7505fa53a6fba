/*
 * Draws a horizontal seek bar from three required drawables (track, progress fill, thumb) plus an
 * optional center tip, and turns touches into an integer progress. In bidirectional mode the fill
 * grows left or right from the view center by progress minus originValue; otherwise it grows from
 * the left edge. onDraw and onTouchEvent each recompute the thumb size from the view height and
 * the thumb drawable, and both are gated by canDraw, which also checks the touch-enabled flag.
 * Touch results reach an optional listener by action type, while setProgress and setRange change
 * what the next draw shows.
 */
package com.drarerix.came.beautymain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class MirrorSeekBar extends View {
    /**
     * Minimum track height in pixels; onDraw uses it when the track drawable's intrinsic height is
     * smaller.
     */
    private int thumbOffset;
    private int progress;
    private int minValue;
    private int maxValue;
    /**
     * Progress value drawn at the center in bidirectional mode; without the attribute it defaults
     * to (maxValue - minValue) / 2, e.g. 50 for a 0..100 range.
     */
    private int originValue;
    private Drawable progressDrawable;
    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private Drawable tipDrawable;
    private Paint strokePaint;
    private OnMirrorSeekBarTouchListener touchListener;
    /**
     * Setting this false stops drawing as well as touches, because canDraw checks it.
     */
    private boolean touchEnabled = true;
    private boolean bidirectional;

    public MirrorSeekBar(Context context) {
        this(context, null);
    }

    public MirrorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        // Attributes are read by raw styleable index; maxValue and minValue are read before
        // originValue because the origin's default is derived from them.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MirrorSeekBar, defStyleAttr, 0);
        thumbDrawable = ta.getDrawable(0);
        progressDrawable = ta.getDrawable(8);
        trackDrawable = ta.getDrawable(7);
        maxValue = ta.getInteger(2, 0);
        minValue = ta.getInteger(3, 0);
        originValue = ta.getInteger(5,
                (maxValue - minValue) / 2);
        progress = ta.getInteger(6, 0);
        thumbOffset = (int) ta.getDimension(4, 0);
        tipDrawable = ta.getDrawable(1);
        bidirectional = ta.getBoolean(9, true);
        ta.recycle();
    }

    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    private void drawTrack(Canvas canvas, Rect rect) {
        trackDrawable.setBounds(rect);
        trackDrawable.draw(canvas);
    }

    /**
     * The tip drawable is optional; with none set this draws nothing.
     */
    private void drawTip(Canvas canvas, Rect rect) {
        if (tipDrawable != null) {
            tipDrawable.setBounds(rect);
            tipDrawable.draw(canvas);
            Debug.b("kpt", "drawLine: ");
        }
    }

    private void drawProgress(Canvas canvas, Rect rect) {
        progressDrawable.setBounds(rect);
        progressDrawable.draw(canvas);
    }

    private void drawThumb(Canvas canvas, Rect rect) {
        thumbDrawable.setBounds(rect);
        thumbDrawable.draw(canvas);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Reused on every draw so onDraw allocates no new Rect per frame.
     */
    Rect progressRect = new Rect();
    Rect thumbRect = new Rect();
    Rect trackRect = new Rect();
    Rect tipRect = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With any required drawable missing, a range under 2, maxValue not positive, or touch
        // disabled, only the base View draws.
        if (!canDraw()) {
            return;
        }

        // Thumb height and width are each capped at the view height minus 2dp so the thumb fits
        // vertically.
        int thumbSize = Math.min(getHeight() - DeviceUtils.dpToPxInt(getContext(), 2f),
                thumbDrawable.getIntrinsicHeight());
        int thumbSizeW = Math.min(getHeight() - DeviceUtils.dpToPxInt(getContext(), 2f),
                thumbDrawable.getIntrinsicWidth());

        // Track height is the larger of the track drawable's intrinsic height and thumbOffset.
        int trackSize = trackDrawable.getIntrinsicHeight() >= thumbOffset ?
                trackDrawable.getIntrinsicHeight() :
                thumbOffset;
        int top = getPaddingTop() + (getHeight() - thumbSize) / 2;

        int bottom = getPaddingBottom() + (getHeight() - thumbSize) / 2;
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();

        // offset centers the track inside the thumb band; with no padding, height 40, thumbSize 30
        // and trackSize 6 give top 5, offset 12, trackTop 17, trackBottom 23.
        int offset = (thumbSize - trackSize) / 2;
        int trackTop = top + offset;
        int trackBottom = getHeight() - (bottom + offset);
        int width = right - left;
        int height = trackBottom - trackTop;
        if (width < 0 || height < 0) {
            return;
        }
        //绘制轨道
        trackRect.set(0, trackTop, getWidth(), trackBottom);
        // The track spans the full view width, ignoring horizontal padding.
        drawTrack(canvas, trackRect);

        //绘制进度

        int progress = this.progress - originValue;
        // Bidirectional: x = left + width/2 + (relative progress / range) × width, and the fill
        // runs from the view center to x. Example: min 0, max 100, origin 50, progress 75, left 0,
        // width 200 → relative 25, x = 100 + 50 = 150, fill 100..150.
        if (bidirectional) {
            if (progress >= 0) {//大于零
                int progressCenterLeft = (int) (left + width / 2 + progress * 1f / (maxValue - minValue) * width);
                int progressCenterEnd = getWidth();

                progressRect.set(getWidth() / 2, trackTop, progressCenterLeft, trackBottom);
                thumbRect.set(progressCenterLeft - thumbSizeW / 2,
                        top,
                        progressCenterLeft + thumbSizeW / 2,
                        thumbSize + top);
            } else {//小于零
                // Below the origin x lies left of center and Math.ceil rounds it toward the
                // center; the fill runs from x to the center so the rect keeps left ≤ right.
                // Progress 25 in the example above gives x = 50.
                int progressCenterEnd = (int) Math.ceil(left + width / 2 + progress * 1f / (maxValue - minValue) * width);
                progressRect.set(progressCenterEnd, trackTop, getWidth() / 2, trackBottom);
                thumbRect.set(progressCenterEnd - thumbSizeW / 2,
                        top,
                        progressCenterEnd + thumbSizeW / 2,
                        thumbSize + top);
            }
        } else {
            // One-directional: x = left + (progress - originValue) / range × width, with the fill
            // running from 0 to x.
            int progressCenterLeft = (int) (left + progress * 1f / (maxValue - minValue) * width);
            int progressCenterEnd = getWidth();

            progressRect.set(0, trackTop, progressCenterLeft, trackBottom);
            // The thumb is centered horizontally on x and spans the thumb band vertically.
            thumbRect.set(progressCenterLeft - thumbSizeW / 2,
                    top,
                    progressCenterLeft + thumbSizeW / 2,
                    thumbSize + top);

        }
        // Fill is drawn after the track and before tip and thumb, so the thumb ends up on top.
        drawProgress(canvas, progressRect);
        //绘制中间的竖线
        int tipHeight = DeviceUtils.dpToPxInt(getContext(), 4f);
        int tipWidth = DeviceUtils.dpToPxInt(getContext(), 4f);
        // The tip is a 4dp square centered on the horizontal midpoint of the padded area and the
        // vertical middle of the view, shown only in bidirectional mode.
        tipRect.set(left + width / 2 - tipWidth / 2,
                getHeight() / 2 - tipHeight / 2,
                left + width / 2 + tipWidth / 2,
                getHeight() / 2 + tipHeight / 2);
        if (bidirectional) {
            drawTip(canvas, tipRect);
        }


        drawThumb(canvas, thumbRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While canDraw fails, no progress is computed; the listener only gets onTouchDisabled,
        // and the event is still consumed.
        if (canDraw()) {
            int mx = (int) event.getX();
            int thumbSize = Math.min(getHeight() - DeviceUtils.dpToPxInt(2f),
                    thumbDrawable.getIntrinsicHeight());
            int thumbSizeW = Math.min(getHeight() - DeviceUtils.dpToPxInt(2f),
                    thumbDrawable.getIntrinsicWidth());
            int right = getWidth() - getPaddingRight();
            // Touch x is clamped to the span the thumb center can reach, half a thumb width inside
            // each padded edge.
            int adjustRight = right - thumbSizeW / 2;
            int adjustLeft = thumbSizeW / 2 + getPaddingLeft();
            if (mx > adjustRight) {
                mx = adjustRight;
            } else if (mx < adjustLeft) {
                mx = adjustLeft;
            }
            // Progress is the fraction of that span times the range, so it runs from 0 to maxValue
            // - minValue. Example: width 220, no padding, thumb width 20 → span 10..210; touch at
            // 110 gives 100/200 × 100 = 50.
            progress = (int) ((mx - adjustLeft) * 1f / (adjustRight - adjustLeft) * (maxValue - minValue));
            // Progress is stored for every action, including ones the listener is not told about,
            // and the view is redrawn either way.
            if (touchListener != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchListener.onTouchDown(this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchListener.onTouchMove(this, progress);
                        break;
                    case MotionEvent.ACTION_UP:
                        touchListener.onTouchUp(this, progress);
                        break;
                }
            }
            invalidate();
        } else if (touchListener != null) {
            touchListener.onTouchDisabled();
        }
        // Returning true for every event keeps the gesture coming to this view after ACTION_DOWN.
        return true;
    }

    private boolean canDraw() {
        // Requires all three core drawables, a positive maxValue and a range of at least 2 so the
        // division in onDraw and onTouchEvent has a usable span.
        return thumbDrawable != null && trackDrawable != null && progressDrawable != null && maxValue > 0 &&
                (maxValue - minValue) >= 2 && touchEnabled;
    }

    public void setOnMirrorSeekBarTouchListener(OnMirrorSeekBarTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * The value is stored as given, with no clamping and no listener callback.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * onTouchDown carries no progress; move and up pass the value computed from the touch x, and
     * onTouchDisabled fires for each touch while canDraw is false.
     */
    public interface OnMirrorSeekBarTouchListener {
        void onTouchDown(MirrorSeekBar mirrorSeekBar);

        void onTouchMove(MirrorSeekBar mirrorSeekBar, int progress);

        void onTouchUp(MirrorSeekBar mirrorSeekBar, int progress);

        void onTouchDisabled();
    }

    public void setTouchEnable(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * No redraw is requested here, so the new range appears on the next draw.
     */
    public void setRange(int min, int max, int origin, boolean bidirectional) {
        this.minValue = min;
        this.maxValue = max;
        this.originValue = origin;
        this.bidirectional = bidirectional;
    }
}
