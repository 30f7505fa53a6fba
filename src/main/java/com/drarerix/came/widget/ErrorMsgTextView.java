/*
 * Shows an error text by sliding it down from above its own position, holding it, then sliding it
 * back up. showMessage sets the text, makes the view visible and starts a new animation set built
 * from the view's current height.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 消息显示、消失的动画；用于显示错误信息
 */

public class ErrorMsgTextView extends TextView {

    private static final int SHOW_DURATION = 300;
    private static final int DISPLAY_DELAY = 1000; // 弹出后显示时间
    public ErrorMsgTextView(Context context) {
        this(context, null);
    }

    public ErrorMsgTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private AnimationSet getAnimationSet() {
        AnimationSet errorAnimation = new AnimationSet(false);
        // Both slides move by the full view height, so before layout, when the height is 0, there
        // is no visible motion.
        TranslateAnimation showAnimation = new TranslateAnimation(0, 0, -getHeight(), 0);
        showAnimation.setDuration(SHOW_DURATION);
        TranslateAnimation hideAnimation = new TranslateAnimation(0, 0, 0, -getHeight());
        hideAnimation.setDuration(SHOW_DURATION);
        // Hide waits for the slide-in plus the hold: 300 + 1000 = 1300 ms, so the whole cycle
        // lasts 1600 ms.
        hideAnimation.setStartOffset(SHOW_DURATION + DISPLAY_DELAY);
        errorAnimation.addAnimation(showAnimation);
        errorAnimation.addAnimation(hideAnimation);
        errorAnimation.setAnimationListener(new ErrorMsgAnimationListener(this));
        return errorAnimation;
    }


    public void showMessage(String message) {
        setText(message);
        setVisibility(VISIBLE);
        startAnimation(getAnimationSet());
    }

}
