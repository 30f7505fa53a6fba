/*
 * Dims the whole view, icon and background together, through its alpha each time its drawable
 * state changes.
 */
package com.drarerix.came.beautymain.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * Image button that is drawn half transparent while pressed or disabled.
 */
public class AlphaImageButton extends AppCompatImageButton {

    public AlphaImageButton(Context context) {
        super(context);
    }

    public AlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after the parent has refreshed its state, so isPressed and isEnabled are current.
        setAlpha(isPressed() || !isEnabled() ? 0.5f : 1f);
    }
}
