/*
 * Draws a white ring of radius penSize, 2 px wide, at the centre of this frame layout over its
 * children; nothing is drawn while penSize is zero or less.
 */
package com.drarerix.came.beautymain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of the scrawl magnifier: shows the pen circle, at the pen size, in its centre.
 */
public class MagnifierFrameView extends FrameLayout {

    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float penSize;

    public MagnifierFrameView(Context context) {
        this(context, null);
    }

    public MagnifierFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setColor(Color.WHITE);
        penPaint.setStrokeWidth(2f);
    }

    public void setPenSize(float penSize) {
        this.penSize = penSize;
        invalidate();
    }

    public float getPenSize() {
        return penSize;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the ring appears on top of them.
        super.dispatchDraw(canvas);
        if (penSize > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, penSize, penPaint);
        }
    }
}
