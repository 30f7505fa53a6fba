package com.elrovio.camera.mvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.drarerix.came.comic.widget.StrokeTextView;

/**
 * <p>
 * 带动画渐隐效果的TextView
 * <p>
 *
 */

public class CameraPopToastView extends StrokeTextView {

    public static final int DEFAULT_DURATION = 1500;
    public static final int LONG_DURATION = 2000;

    public CameraPopToastView(Context context) {
        super(context);
    }

    private AlphaAnimation animation;
    private boolean animationFades;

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
        // One animation is made lazily and reused, and rebuilt if holdVisible last created it.
        if (animation == null || !animationFades) {
            animation = new AlphaAnimation(1, 0);
            animation.setAnimationListener(new PopToastHideListener(this));
            animationFades = true;
        }
        // The delay is set before cancelling and restarting, so each call uses its own delay and
        // duration.
        animation.setStartOffset(startDelay);
        animation.cancel();
        setVisibility(View.VISIBLE);
        animation.setDuration(duration);
        startAnimation(animation);
    }

    public CameraPopToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void holdVisible(int duration) {
        // If fadeOut ran last, the cached animation fades, so a holding one is built instead.
        if (animation == null || animationFades) {
            // Alpha goes from 1 to 1, which keeps the view visible for the duration; the listener
            // then hides it.
            animation = new AlphaAnimation(1, 1);
            animation.setAnimationListener(new PopToastResetListener(this));
            animationFades = false;
        }
        animation.setStartOffset(0);
        animation.cancel();
        setVisibility(View.VISIBLE);
        animation.setDuration(duration);
        startAnimation(animation);

    }
}
