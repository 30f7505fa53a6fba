/*
 * Covers the view with translucent black everywhere outside one rectangle. setClipRect copies the
 * rect and asks for a redraw, and onDraw paints four bands around it.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the screen around a tip: everything but the clip rect is covered with a translucent black.
 */
public class MaskView extends View {

    private final Paint paint = new Paint();
    /**
     * Starts all zeros, so before setClipRect the bottom band spans the whole view and everything
     * is dimmed.
     */
    private final Rect clipRect = new Rect();

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 153 of 255 is 60% opaque black.
        paint.setColor(Color.argb(153, 0, 0, 0));
    }

    public void setClipRect(Rect rect) {
        clipRect.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, clipRect.top, paint);
        canvas.drawRect(0, clipRect.bottom, w, h, paint);
        // The side bands only cover the clip rect's own height, so they never overlap the
        // full-width top and bottom bands.
        canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, paint);
        canvas.drawRect(clipRect.right, clipRect.top, w, clipRect.bottom, paint);
    }
}
