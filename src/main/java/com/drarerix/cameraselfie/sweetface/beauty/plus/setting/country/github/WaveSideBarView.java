/*
 * Draws 27 index labels in equal horizontal bands inside the padding and maps the y position of a
 * touch to a band. Each time a press or drag enters a new band, its label goes to the listener and
 * is drawn in black until the finger lifts.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Side bar of index letters A to Z and "#"; touching or sliding over a letter reports it.
 */
public class WaveSideBarView extends View {

    public interface IndexChangeListener {
        void onSelectIndexItem(String index);
    }

    private static final String[] INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndexChangeListener listener;
    /**
     * Index of the highlighted label, or -1 while no finger is down.
     */
    private int selected = -1;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnSelectIndexItemListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each band is the inner height divided by 27; for example 540 pixels with no padding
        // gives 20 per label.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEXES.length;
        for (int i = 0; i < INDEXES.length; i++) {
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            // Centers the text in its band: ascent is negative, so subtracting half of descent
            // plus ascent moves the baseline down from the band's middle.
            float y = getPaddingTop() + itemHeight * (i + 0.5f) - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(INDEXES[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEXES.length;
        // With 20-pixel bands, a touch at y 45 gives index 2, "C"; a touch slightly above the
        // padding still truncates to 0, and one below the last band gives 27 or more, which is
        // ignored.
        int index = itemHeight <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / itemHeight);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moves within one band report nothing, so the listener is called once for each
                // band entered.
                if (index >= 0 && index < INDEXES.length && index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.onSelectIndexItem(INDEXES[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
