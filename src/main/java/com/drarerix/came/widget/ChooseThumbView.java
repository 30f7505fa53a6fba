/*
 * Draws five circles on a line, each larger than the one before, and turns touches into a
 * brush-size choice. While a finger is down, each move stores its x in dragX and reports a
 * fraction from 0 to 1 through fractionAt. On lift or cancel, that fraction picks a thumb index,
 * and the listener hears onPositionChecked and then onStop. setmPosition sets the index quietly,
 * without the listener. thumbX is shared by touch and drawing, so both always agree on where each
 * thumb sits.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a brush size on a line of five thumbs, growing from left to right (positions 0 to 4).
 * Dragging reports the size as a fraction from 0 to 1; letting go snaps to the nearest thumb,
 * which is reported as checked, and then the drag is reported stopped.
 */
public class ChooseThumbView extends View {

    private static final int COUNT = 5;

    public interface ThumbCheckedListener {
        /** The size while dragging, 0 at the first thumb and 1 at the last. */
        void onPositionChanged(float position);

        void onStop();

        void onPositionChecked(int position);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ThumbCheckedListener listener;
    private int position;
    /**
     * The x of the finger while dragging, or -1 when no drag is in progress; onDraw uses the sign
     * to choose between the checked thumb and the free drag circle.
     */
    private float dragX = -1;

    public ChooseThumbView(Context context) {
        this(context, null);
    }

    public ChooseThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnCheckedPositionListener(ThumbCheckedListener listener) {
        this.listener = listener;
    }

    /** Checks the thumb at a position (0 to 4) without telling the listener. */
    public void setmPosition(int position) {
        // Clamps out-of-range input, so 7 becomes 4 and -2 becomes 0.
        this.position = Math.max(0, Math.min(COUNT - 1, position));
        invalidate();
    }

    private float thumbX(int index) {
        // Splits the padded width into five equal slots and puts each thumb at the middle of its
        // slot: a width of 500 with no padding gives centres at 50, 150, 250, 350 and 450.
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COUNT;
        return getPaddingLeft() + step * (index + 0.5f);
    }

    private float fractionAt(float x) {
        float first = thumbX(0);
        float last = thumbX(COUNT - 1);
        // Measures x against the first and last centres and clamps the result; with the centres
        // above, x = 300 gives 250 / 400 = 0.625. If the width is zero, the centres coincide and
        // the fraction is 0, which avoids dividing by zero.
        return last <= first ? 0 : Math.max(0, Math.min(1, (x - first) / (last - first)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets a disabled view's touches go to the views beneath it.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragX = event.getX();
                invalidate();
                if (listener != null) {
                    listener.onPositionChanged(fractionAt(dragX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Math.round rounds halves up, so a fraction of 0.625 gives round(2.5) = 3. A
                // cancel also snaps, using the cancel event's x.
                position = Math.round(fractionAt(event.getX()) * (COUNT - 1));
                dragX = -1;
                invalidate();
                if (listener != null) {
                    listener.onPositionChecked(position);
                    listener.onStop();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // Takes the smaller of half the height and half a fifth of the full width, padding
        // included, so the largest thumb fits both ways.
        float maxRadius = Math.min(getHeight() / 2f, (getWidth() / (float) COUNT) / 2f);
        canvas.drawLine(thumbX(0), cy, thumbX(COUNT - 1), cy, linePaint);
        for (int i = 0; i < COUNT; i++) {
            // Scales radii from 30% of maxRadius at thumb 0 to 100% at thumb 4; thumb 2 gets 0.3 +
            // 0.7 * 2 / 4 = 0.65.
            float radius = maxRadius * (0.3f + 0.7f * i / (COUNT - 1));
            // The checked thumb is opaque only when no drag is showing; while dragging, every
            // thumb is half transparent.
            thumbPaint.setAlpha(i == position && dragX < 0 ? 255 : 128);
            canvas.drawCircle(thumbX(i), cy, radius, thumbPaint);
        }
        if (dragX >= 0) {
            thumbPaint.setAlpha(255);
            // Keeps the drag circle between the first and last centres even when the finger goes
            // past them.
            canvas.drawCircle(Math.max(thumbX(0), Math.min(thumbX(COUNT - 1), dragX)), cy, maxRadius * 0.6f, thumbPaint);
        }
    }
}
