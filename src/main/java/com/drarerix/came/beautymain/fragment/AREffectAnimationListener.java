/*
 * Animation listener that, once an animation finishes, hides the fragment's seek-bar tip container
 * and clears its name and value labels so no stale text shows the next time the tip appears.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;

class AREffectAnimationListener implements Animation.AnimationListener {
    final AREffectFragment fragment;

    AREffectAnimationListener(AREffectFragment aREffectFragment) {
        this.fragment = aREffectFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.seekbarTipContainer.setVisibility(View.GONE);
        this.fragment.beautyNameView.setText("");
        this.fragment.beautyValueView.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
