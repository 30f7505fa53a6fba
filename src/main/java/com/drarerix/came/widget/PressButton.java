/*
 * AppCompatButton that shows presses by fading to half opacity and restores full opacity when
 * released.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class PressButton extends AppCompatButton {
    public PressButton(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Alpha is rewritten on every press change, so any alpha set elsewhere is lost at the next
        // press or release.
        super.setPressed(pressed);
        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }

    public PressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
