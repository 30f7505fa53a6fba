package com.drarerix.came.widget;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks do nothing, for listeners that handle only some of them.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
