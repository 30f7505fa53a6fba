/*
 * Links a BreathVerticalSeekBar's visibility to an animator: the bar is made visible when the
 * animation starts and is removed from layout when it ends.
 */
package com.drarerix.came.widget;

import android.animation.Animator;
import android.view.View;

class VisibilityAnimatorListener implements Animator.AnimatorListener {
    final BreathVerticalSeekBar seekBar;

    VisibilityAnimatorListener(BreathVerticalSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The bar becomes visible before the first frame, so the animation's visual changes can be
        // seen.
        seekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        seekBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        seekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
