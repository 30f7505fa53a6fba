/*
 * Shrinks the text in one-pixel steps from the size it had at construction until it measures
 * within the width inside the padding, refitting whenever the width or the text changes. Sizes are
 * tried on a copy of the view's paint, so the view's own text size is set at most once per refit.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A single-line text view that shrinks its text size until the text fits its width, never below
 * a third of the size it was given.
 */
public class AutoFitTextView extends AppCompatTextView {

    private float maxTextSize;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read only here; refit never writes this field, so every refit starts again from the full
        // size.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    private void refit(int viewWidth) {
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, so nothing is measured until onSizeChanged brings a real
        // width.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        float minSize = maxTextSize / 3f;
        paint.setTextSize(size);
        // E.g. starting at 30px the floor is 10px: it tries 30, 29 and so on, stopping at the
        // first size that fits or at 10.
        while (size > minSize && paint.measureText(text) > available) {
            size -= 1f;
            paint.setTextSize(size);
        }
        // Skipping an unchanged size avoids a needless text relayout.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
