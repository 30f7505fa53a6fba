/*
 * AutoFitTextView variant that drops to half opacity while pressed and returns to full opacity on
 * release.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Customize TextView that support press effect
 *
 */
public class PressAutoFitTextView extends AutoFitTextView {
    public PressAutoFitTextView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Super runs first so the base pressed-state handling stays; after it, every press change
        // overwrites the view's alpha with 0.5 or 1.
        super.setPressed(pressed);
        //可以添加多种自定义效果
        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }

    public PressAutoFitTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PressAutoFitTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
