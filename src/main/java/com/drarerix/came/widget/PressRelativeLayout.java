/*
 * RelativeLayout whose pressed state changes its alpha, or its alpha and its background, according
 * to a chosen mode, once press feedback has been turned on with setPressEnabled.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class PressRelativeLayout extends RelativeLayout {
    /**
     * Holds the mode constants and marks the int fields and parameters that take one.
     */
    public @interface PressMode {
        int MODE_ALPHA_BACKGROUND = 0;
        int MODE_ALPHA = 1;
        int MODE_NONE = 2;

    }

    /**
     * Defaults to false, so setPressed changes nothing until setPressEnabled(true) is called.
     */
    private boolean pressEnabled;
    private
    @PressMode
    int pressMode = PressMode.MODE_ALPHA_BACKGROUND;

    public PressRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public void setPressEnabled(boolean pressEnabled) {
        this.pressEnabled = pressEnabled;
    }

    public void setPressMode(@PressMode int pressMode) {
        this.pressMode = pressMode;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (!pressEnabled) return;
        switch (pressMode) {
            case PressMode.MODE_ALPHA:
                setAlpha(pressed ? 0.5f : 1f);
                break;
            case PressMode.MODE_ALPHA_BACKGROUND:
                setAlpha(pressed ? 0.5f : 1f);
                // Swaps the background between two drawables on every press change, replacing
                // whatever background was set before. MODE_NONE and any other value reach no case
                // and leave the view unchanged.
                setBackgroundResource(pressed ? R.drawable.radius_25_gray
                        : com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.ai_beauty_shadow_btn);
                break;
        }
    }

    public PressRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PressRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
