package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * The level slider of the beauty and AR panels: a seek bar that marks the effect's default level
 * with a dot on the track, so the user can find it again.
 */
public class UpDownSeekBar extends AppCompatSeekBar {

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int defaultPosition = -1;

    public UpDownSeekBar(Context context) {
        this(context, null);
    }

    public UpDownSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(0xFFFFFFFF);
    }

    /** The default level, marked on the track; a negative value hides the mark. */
    public void setDefaultPosition(int position) {
        this.defaultPosition = position;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (defaultPosition >= 0 && getMax() > 0) {
            float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float x = getPaddingLeft() + trackWidth * Math.min(defaultPosition, getMax()) / getMax();
            float radius = getResources().getDisplayMetrics().density * 2.5f;
            canvas.drawCircle(x, getHeight() / 2f, radius, markPaint);
        }
    }
}
