/*
 * Keeps a centre point for the dispersion effect and draws a 20 dp ring around it, with a "+"
 * inside unless the prompt is turned off. When dragging is allowed, each down or move touch moves
 * the centre, clamped to the view's bounds. The listener then gets a copy of the new point.
 * setCenterPoint moves the ring from code without notifying the listener.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The dispersion effect's centre: a ring that can be dragged over the photo, telling its listener
 * where the centre moved; it can write a hint to drag it.
 */
public class DispersionGestureView extends View {

    public interface CenterPointChangeListener {
        void onCenterPointChanged(PointF point);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF center = new PointF();
    private CenterPointChangeListener listener;
    private boolean canDrag;
    /**
     * The prompt is on by default.
     */
    private boolean needPromptText = true;

    public DispersionGestureView(Context context) {
        this(context, null);
    }

    public DispersionGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public PointF getCenterPoint() {
        // Returns a new PointF each time, so callers cannot change the stored centre through it.
        return new PointF(center.x, center.y);
    }

    public void setCenterPoint(float x, float y) {
        center.set(x, y);
        invalidate();
    }

    public void setCenterPointChangeListener(CenterPointChangeListener listener) {
        this.listener = listener;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setIsNeedPromptText(boolean needPromptText) {
        this.needPromptText = needPromptText;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag) {
            // Dragging is off by default; returning false passes touches on to the views beneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Clamps the touch to the view, so a finger at x = -20 puts the centre at 0.
                float x = Math.max(0, Math.min(getWidth(), event.getX()));
                float y = Math.max(0, Math.min(getHeight(), event.getY()));
                setCenterPoint(x, y);
                if (listener != null) {
                    listener.onCenterPointChanged(getCenterPoint());
                }
                return true;
            default:
                // Consumes up and other actions as well, so the view keeps receiving the whole
                // gesture.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 20 * getResources().getDisplayMetrics().density;
        canvas.drawCircle(center.x, center.y, radius, ringPaint);
        if (needPromptText) {
            // Ascent is negative, so shifting the baseline by -(descent + ascent) / 2 centres the
            // glyph vertically on the point.
            canvas.drawText("+", center.x, center.y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
