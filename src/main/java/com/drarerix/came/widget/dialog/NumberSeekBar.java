/*
 * Draws the current progress number above the bar, at the thumb's horizontal position, in 12sp
 * dark gray text centred on that point.
 */
package com.drarerix.came.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * A seek bar that writes its value above the thumb.
 */
public class NumberSeekBar extends AppCompatSeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberSeekBar(Context context) {
        this(context, null);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of 0 is raised to 1 so the division below cannot be by zero.
        int max = Math.max(1, getMax());
        float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Padding is left out of the track; e.g. width 300, padding 20 each side, progress 50 of
        // 100 gives x = 20 + 260 * 50 / 100 = 150.
        float x = getPaddingLeft() + trackWidth * getProgress() / max;
        // The baseline is one text size from the top, so the number sits along the upper edge.
        canvas.drawText(String.valueOf(getProgress()), x, textPaint.getTextSize(), textPaint);
    }
}
