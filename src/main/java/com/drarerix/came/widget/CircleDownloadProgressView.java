/*
 * Draws a download indicator as a faint full circle with an opaque arc over it. setProgress clamps
 * its value and asks for a redraw. onDraw turns the stored percentage into the arc's sweep angle.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download progress of a list item: a faint circle that a ring fills clockwise from the top
 * as the progress goes from 0 to 100.
 */
public class CircleDownloadProgressView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleDownloadProgressView(Context context) {
        this(context, null);
    }

    public CircleDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 2 * context.getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.argb(77, 255, 255, 255));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Clamps the value: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke width so the stroke is not cut off at the view's
        // edges.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, backgroundPaint);
        // Starts at -90 degrees, which is the top, and sweeps clockwise: progress 25 gives 90
        // degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
    }
}
