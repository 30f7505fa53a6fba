package com.drarerix.came.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

/**
 * A picture that blings: a loaded background with a flash of light swept across it once. With
 * animateOnLoad set the bling starts as soon as the picture has loaded.
 */
public class BeautyBlingView extends FrameLayout {

    final View backgroundView;
    private final View blingView;
    boolean animateOnLoad;

    public BeautyBlingView(Context context) {
        this(context, null);
    }

    public BeautyBlingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundView = new View(context);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        blingView = new View(context);
        blingView.setBackgroundColor(0x66FFFFFF);
        blingView.setVisibility(INVISIBLE);
        addView(blingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void load(String url, boolean animateOnLoad) {
        this.animateOnLoad = animateOnLoad;
        Glide.with(getContext()).load(url).into(new BeautyBlingDrawableTarget(this));
    }

    void startBling() {
        blingView.setVisibility(VISIBLE);
        ObjectAnimator sweep = ObjectAnimator.ofFloat(blingView, "translationX", -getWidth(), getWidth());
        sweep.setDuration(800);
        sweep.start();
    }
}
