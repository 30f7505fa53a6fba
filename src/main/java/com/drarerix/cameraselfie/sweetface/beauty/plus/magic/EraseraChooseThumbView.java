/*
 * A custom view that draws one dot per slot, splitting its width into COUNT equal slots, with
 * radii growing in equal steps and the current position drawn fully opaque. While the finger is
 * down or moving, it reports the finger's x position as a fraction of the width. On lift, it snaps
 * to the slot under the finger, reports that position and then onStop. A cancelled touch reports
 * only onStop.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Eraser size picker: five sizes, drawn as dots that grow from left to right. Dragging reports the
 * size under the finger (0 to 1); lifting the finger checks the nearest size.
 */
public class EraseraChooseThumbView extends View {

    public interface ThumbListener {
        void onSizeChanged(float size);

        void onStop();

        void onPositionChecked(int position);
    }

    /**
     * Sets both the number of slots and the radius steps, each dot being one COUNT-th larger than
     * the one before.
     */
    private static final int COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ThumbListener listener;
    private int position;

    public EraseraChooseThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setPosition(int position) {
        // Clamped to the slots, so -1 becomes 0 and 7 becomes 4.
        this.position = Math.max(0, Math.min(COUNT - 1, position));
        invalidate();
    }

    public void setOnCheckedPositionListener(ThumbListener listener) {
        this.listener = listener;
    }

    private float slotWidth() {
        return (float) getWidth() / COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = slotWidth();
        // Bounded by both slot width and height so the largest dot fits. With width 500 and height
        // 60, slot is 100 and maxRadius 30, giving radii 6, 12, 18, 24 and 30.
        float maxRadius = Math.min(slot, getHeight()) / 2f;
        for (int i = 0; i < COUNT; i++) {
            paint.setAlpha(i == position ? 255 : 128);
            float radius = maxRadius * (i + 1) / COUNT;
            canvas.drawCircle(slot * i + slot / 2f, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped to 0 through 1 so a finger dragged past either edge still reports an end value;
        // a zero width reports 0 instead of dividing.
        float fraction = getWidth() == 0 ? 0 : Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onSizeChanged(fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The slot index under the lift point, e.g. x 260 at width 500 gives 2; points
                // outside the view are pulled back into 0 through 4 by setPosition.
                setPosition((int) (event.getX() / slotWidth()));
                if (listener != null) {
                    // The checked position is reported before onStop.
                    listener.onPositionChecked(position);
                    listener.onStop();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStop();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
