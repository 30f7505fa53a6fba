/*
 * ImageView that fades to half opacity while pressed, with two switches that turn the fade off,
 * and that reports each visibility change it receives to an optional listener. setPressEnable also
 * dims the view; since setPressed then skips its alpha changes, that dimming stays through later
 * presses.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Customize ImageView that support press effect
 *
 */
public class PressImageView extends AppCompatImageView {

    public interface VisibilityChangedListener {
        void onVisibilityReported(int visibility);
    }

    private boolean pressEnabled = true;
    private boolean pressEffectEnabled = true;
    private VisibilityChangedListener visibilityListener;

    public PressImageView(Context context) {
        super(context);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityReported(visibility);
        }
    }

    public void setPressEffectEnable(boolean enable) {
        this.pressEffectEnabled = enable;
    }

    public void setPressEnable(boolean enable) {
        // Press feedback stays off unless enable is true and the view is already clickable when
        // this is called. Alpha follows enable alone, so a non-clickable view gets full opacity
        // but no press fade.
        pressEnabled = enable && isClickable();
        if (enable) {
            setAlpha(1f);
        } else {
            setAlpha(0.5f);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressEnabled && pressEffectEnabled) {
            //可以添加多种自定义效果
            if (pressed) {
                setAlpha(0.5f);
            } else {
                setAlpha(1f);
            }
        }
    }

    public void setVisibilityChangedListener(VisibilityChangedListener l) {
        this.visibilityListener = l;
    }

    public PressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
