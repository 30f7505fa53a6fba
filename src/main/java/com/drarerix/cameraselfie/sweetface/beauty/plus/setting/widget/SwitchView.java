/*
 * Draws a pill-shaped track with a white knob and keeps one on/off flag. A click flips the flag,
 * redraws and tells the listener, while setOpened changes the flag in code without calling the
 * listener.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch of the settings rows: a tap flips it and reports the new state.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void onStateChanged(SwitchView view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The toggle lives in the view's own click listener, so a later setOnClickListener call on
        // this view would replace it.
        setOnClickListener(v -> {
            opened = !opened;
            invalidate();
            if (listener != null) {
                listener.onStateChanged(this, opened);
            }
        });
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public boolean isOpen() {
        return opened;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(opened ? 0xFFFC5C7D : 0xFFDDDDDD);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float radius = h / 2 - 2;
        // The knob sits at the right end when on and at the left end when off, with a radius 2
        // pixels below half the height; for a 60 by 30 view its center is at x 45 or 15.
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, radius, paint);
    }
}
