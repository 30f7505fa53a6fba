/*
 * Draws a filled rectangle at caller-set bounds, with an optional line of text at its centre.
 * setBounds and setIndicateText store the new state and invalidate the view, so the next onDraw
 * repaints with it.
 */
package com.drarerix.came.beautymain.taller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** The translucent band between the two indicate lines, with an optional centred label. */
public class RectIndicateBlock extends View {

    private final Paint fillPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect block = new Rect();
    private String indicateText = "";

    public RectIndicateBlock(Context context) {
        this(context, null);
    }

    public RectIndicateBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(0x4DFFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 14 times the font-scaled density, so the label follows the user's font
        // setting; at a scaledDensity of 2 it is 28 px.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The band's left and top corner, then its width and height. */
    public void setBounds(int left, int top, int width, int height) {
        // Rect keeps right and bottom edges rather than a size, so the size is added to the
        // corner: (10, 20, 100, 40) gives right 110 and bottom 60.
        block.set(left, top, left + width, top + height);
        invalidate();
    }

    public void setIndicateText(String text) {
        // A null label becomes empty, so onDraw's isEmpty check never meets null and simply skips
        // the label.
        indicateText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(block, fillPaint);
        if (!indicateText.isEmpty()) {
            // The x is the label's middle because of CENTER alignment, while the y is used as the
            // text baseline.
            canvas.drawText(indicateText, block.exactCenterX(), block.exactCenterY(), textPaint);
        }
    }
}
