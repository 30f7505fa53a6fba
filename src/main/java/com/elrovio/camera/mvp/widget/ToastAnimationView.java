package com.elrovio.camera.mvp.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * <p>
 * 带动画渐隐效果的TextView
 * <p>
 *
 */

public class ToastAnimationView extends AppCompatTextView {

    public static final int DEFAULT_DURATION = 1500;
    public static final int LONG_DURATION = 2000;

    public ToastAnimationView(Context context) {
        super(context);
    }

    private AlphaAnimation animation;
    private boolean fading;

    public void fadeOut() {
        fadeOut(DEFAULT_DURATION, 0);
    }

    /**
     * 时长为duration的淡出动画
     * @param duration 淡出动画时长
     */
    public void fadeOut(int duration) {
        fadeOut(duration, 0);
    }

    /**
     * 时长为duration的淡出动画
     * @param duration 淡出动画时长
     * @param startDelay 动画开始前停留的时长
     */
    public void fadeOut(int duration, int startDelay) {
        // One fading animation is made lazily and reused; it is rebuilt if holdVisible made the
        // current one.
        if (animation == null || !fading) {
            animation = new AlphaAnimation(1, 0);
            animation.setAnimationListener(new ToastHideListener(this));
            fading = true;
        }
        // The delay is set before cancelling and restarting, so each call uses its own delay and
        // duration.
        animation.setStartOffset(startDelay);
        animation.cancel();
        setVisibility(View.VISIBLE);
        animation.setDuration(duration);
        startAnimation(animation);
    }

    public ToastAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void holdVisible(int duration) {
        // If fadeOut ran first, the cached fade animation is replaced by a holding one.
        if (animation == null || fading) {
            // Alpha from 1 to 1 keeps the view fully visible for the duration before the listener
            // hides it.
            animation = new AlphaAnimation(1, 1);
            animation.setAnimationListener(new ToastResetListener(this));
            fading = false;
        }
        animation.setStartOffset(0);
        animation.cancel();
        setVisibility(View.VISIBLE);
        animation.setDuration(duration);
        startAnimation(animation);

    }
}
