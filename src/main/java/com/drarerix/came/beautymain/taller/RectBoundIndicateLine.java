/*
 * Draws a white 2dp line across the stored bounds at offsetTop. It accepts a touch gesture only
 * when that gesture starts within 20dp of the line vertically, and it reports its own position to
 * a listener whenever its size changes.
 */
package com.drarerix.came.beautymain.taller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A draggable horizontal line drawn across its bounds (the picture's columns) at offsetTop; it
 * takes only touches that start near the line.
 */
public class RectBoundIndicateLine extends View {

    public interface SizeChangeListener {
        void onSizeChanged(RectBoundIndicateLine caller, int left, int top, int right, int bottom);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final float touchRange;
    private int offsetTop;
    private int defaultTopOffset;
    private int type;
    private SizeChangeListener sizeChangeListener;

    public RectBoundIndicateLine(Context context) {
        this(context, null);
    }

    public RectBoundIndicateLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * density);
        touchRange = 20 * density;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
        invalidate();
    }

    public Rect getRect() {
        return bounds;
    }

    public void setOffsetTop(int offsetTop) {
        this.offsetTop = offsetTop;
        invalidate();
    }

    public int getOffsetTop() {
        return offsetTop;
    }

    public void setDefaultTopOffset(int offset) {
        this.defaultTopOffset = offset;
    }

    public int getDefaultTopOffset() {
        return defaultTopOffset;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            // Reports the view's edges in its parent's coordinates from getLeft, getTop, getRight
            // and getBottom, not the new width and height.
            sizeChangeListener.onSizeChanged(this, getLeft(), getTop(), getRight(), getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the down event is tested, with getY in the view's own coordinates; declining it
        // keeps the rest of that gesture away from this view. Example: at density 2 the range is
        // 40 px, so with the line at 100 a down at 150 is declined and one at 130 is taken.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && Math.abs(event.getY() - offsetTop) > touchRange) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the left and right of the bounds are used; the line's height comes from offsetTop
        // alone.
        canvas.drawLine(bounds.left, offsetTop, bounds.right, offsetTop, paint);
    }
}
