/*
 * Animates a view's width or height between two pixel values. The static factories record the
 * view, mode and range, and the chained setters adjust the duration and end action. start builds a
 * ValueAnimator that writes each frame's value through LayoutUtil. Fields are read when start
 * runs, so configure the animator before calling it; each call creates a new ValueAnimator.
 */
package com.drarerix.came.widget;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;

import com.drarerix.came.util.LayoutUtil;

/**
 * View宽高的动画
 */
public class ViewSizeAnimator {

    private static final int WIDTH_MODE = 0;
    private static final int HEIGHT_MODE = 1;

    private int mode;
    private View view;

    /**
     * In milliseconds; 250 unless setDuration changes it.
     */
    private int duration = 250;
    private int from;
    private int to;

    /**
     * Null unless setEndAction was called; the end listener is handed this object.
     */
    Runnable endAction;

    public static ViewSizeAnimator ofWidth(@NonNull View view, int to) {
        // Starts from the current width, which is 0 before the view is laid out.
        return createWidth(view, view.getWidth(), to);
    }

    public static ViewSizeAnimator ofHeight(@NonNull View view, int to) {
        return createHeight(view, view.getHeight(), to);
    }

    public static ViewSizeAnimator createWidth(@NonNull View view, int from, int to) {
        ViewSizeAnimator animator = new ViewSizeAnimator();
        animator.to = to;
        animator.from = from;
        animator.view = view;
        animator.mode = WIDTH_MODE;
        return animator;
    }

    public ViewSizeAnimator setEndAction(Runnable endAction) {
        this.endAction = endAction;
        return this;
    }

    public static ViewSizeAnimator createHeight(@NonNull View view, int from, int to) {
        ViewSizeAnimator animator = new ViewSizeAnimator();
        animator.to = to;
        animator.from = from;
        animator.view = view;
        animator.mode = HEIGHT_MODE;
        return animator;
    }

    /** 修改{@link #duration} */
    public ViewSizeAnimator setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);

        // 动画监听并修改View大小
        animator.addUpdateListener((ValueAnimator animation) -> {
            int value = (Integer) animation.getAnimatedValue();
            // Any mode other than WIDTH_MODE sets the height.
            if (mode == WIDTH_MODE) {
                LayoutUtil.setWidth(view, value);
            } else {
                LayoutUtil.setHeight(view, value);
            }
        });

        // 动画结束后执行回调
        animator.addListener(new EndActionListener(this));
        animator.start();
    }

}
