/*
 * StrokeTextView that goes to half opacity while pressed and back to full opacity on release.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.drarerix.came.comic.widget.StrokeTextView;

/**
 * Customize StrokeTextView that support press effect
 *
 */
public class PressStrokeTextView extends StrokeTextView {
    public PressStrokeTextView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Called after super so the base pressed handling runs first; each press change overwrites
        // any alpha set elsewhere.
        setAlpha(pressed ? 0.5f : 1f);
    }

    public PressStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
