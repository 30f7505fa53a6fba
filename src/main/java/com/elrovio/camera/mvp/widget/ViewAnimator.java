/*
 * Wraps one externally created view and either slides it in from a chosen edge while fading it up,
 * or fades it out. It uses either an AnimatorSet of ObjectAnimators or the view's own
 * ViewPropertyAnimator. Both slide paths attach listeners that toggle the package-private
 * animating flag. Every animating method returns at once when the view is null.
 */
package com.elrovio.camera.mvp.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ViewAnimator<T extends View> {

    public static final int DIRECTION_TOP = 1;
    public static final int DIRECTION_BOTTOM = 2;
    public static final int DIRECTION_LEFT = 3;
    public static final int DIRECTION_RIGHT = 4;

    /**
     * Plain marker for direction arguments that enforces nothing, so any int compiles and
     * unmatched values slide from the left.
     */
    public @interface AnimDirection {
    }

    /**
     * Each slideInAnimated call cancels the previous set and replaces it with a fresh one.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    boolean animating = false;

    T view;

    /**
     * @param view 一个实例来操作一个View对象, View的创建仍旧依赖于外部
     */
    public ViewAnimator(T view) {
        this.view = view;
    }


    /**
     * 动画操作
     * @param direction 方向
     * @param duration  时长
     * @param delay     动画开始前延时
     */
    public void slideInAnimated(@AnimDirection int direction, int duration, int delay) {
        if (view == null) {
            return;
        }
        // Clearing any view-based Animation first keeps it from overlapping the property
        // animators.
        view.clearAnimation();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The fade runs 1.5 times the requested duration, truncated to a long: 200 ms gives 300
        // ms, and 201 gives 301. The move animators get no duration, so they run with the
        // ObjectAnimator default.
        final ObjectAnimator fadeAnimator =
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
                        .setDuration((long) (duration * 1.5));

        ObjectAnimator moveAnimation;
        switch (direction) {
            case DIRECTION_TOP:
                moveAnimation =
                        ObjectAnimator.ofFloat(view, "translationY", -100.0f, 0.0f);
                break;
            case DIRECTION_BOTTOM:
                moveAnimation =
                        ObjectAnimator.ofFloat(view, "translationY", 100.0f, 0.0f);
                break;
            case DIRECTION_RIGHT:
                moveAnimation =
                        ObjectAnimator.ofFloat(view, "translationX", 200.0f, 0.0f);
                break;
            case DIRECTION_LEFT:
            default:
                moveAnimation =
                        ObjectAnimator.ofFloat(view, "translationX", -200.0f, 0.0f);
        }
        // Cancelling the previous set before replacing it stops two slides from running at once. A
        // fresh set is needed because play() adds to the set's existing animations.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatingFlagSetListener(this));
        animatorSet.setStartDelay(delay);
        animatorSet.play(moveAnimation).with(fadeAnimator);
        animatorSet.start();
    }


    public void slideInFromRight(int duration, int delay) {
        slideIn(DIRECTION_RIGHT, duration, delay);
    }

    public void slideInFromBottom(int duration, int delay) {
        slideIn(DIRECTION_BOTTOM, duration, delay);
    }

    public void slideIn(@AnimDirection int direction, int duration, int delay) {
        if (view == null) {
            return;
        }
        // Cancelling the view's property animator first stops an earlier slide or fade before the
        // start values are reset.
        ViewPropertyAnimator animator = view.animate();
        animator.cancel();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setAlpha(0);
        animator.alpha(1);
        // Start offsets are 100 px vertically and 200 px horizontally. The view jumps there now
        // and animates back to 0, and any unknown direction is treated as left.
        switch (direction) {
            case DIRECTION_TOP:
                view.setTranslationY(-100);
                animator.translationY(0);
                break;
            case DIRECTION_BOTTOM:
                view.setTranslationY(100);
                animator.translationY(0);
                break;
            case DIRECTION_LEFT:
                view.setTranslationX(-200);
                animator.translationX(0);
                break;
            case DIRECTION_RIGHT:
                view.setTranslationX(200);
                animator.translationX(0);
                break;
            default:
                view.setTranslationX(-200);
                animator.translationX(0);
        }
        animator.setListener(new AnimatingFlagListener(this));
        animator.setDuration(duration).setStartDelay(delay);
        animator.start();

    }

    public void slideInFromTop(int duration, int delay) {
        slideIn(DIRECTION_TOP, duration, delay);
    }

    public void fadeOutWithCallback(int duration, boolean listenEnd) {
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.clearAnimation();


        // Unlike fadeOut, this builds a separate ObjectAnimator, so a running slide is not
        // cancelled. listenEnd and this instance are handed to FadeOutCallbackListener.
        final ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        fadeAnimator.addListener(new FadeOutCallbackListener(this, listenEnd));
        fadeAnimator.setDuration(duration).start();
    }

    public void fadeOut(int duration) {
        if (view == null) {
            return;
        }
        // Alpha and both translations are reset first, so the fade starts fully opaque and in
        // place even if a slide was midway.
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        final ViewPropertyAnimator animation = view.animate();
        animation.cancel();
        animation.alpha(0.0f).setDuration(duration).start();
    }


    public T getView() {
        return view;
    }

    public void slideInFromLeft(int duration, int delay) {
        slideIn(DIRECTION_LEFT, duration, delay);

    }
}
