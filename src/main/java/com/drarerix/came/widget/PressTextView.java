/*
 * AppCompatTextView that signals a press by dropping to half opacity and restores full opacity
 * when the press ends.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Customize TextView that support press effect
 *
 */
public class PressTextView extends AppCompatTextView {
    public PressTextView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Super keeps the standard pressed state; the alpha written after it replaces any alpha
        // the view had, on each press and release.
        super.setPressed(pressed);
        //可以添加多种自定义效果
        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }

    public PressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
