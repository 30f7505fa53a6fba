/*
 * Animation listener that, when the animation it is attached to ends, hides the fragment's
 * effectNameView and clears its text; start and repeat events are ignored.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;

class SoftFocusAnimationListener implements Animation.AnimationListener {
    final SoftFocusFragment fragment;

    SoftFocusAnimationListener(SoftFocusFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.effectNameView.setVisibility(View.GONE);
        fragment.effectNameView.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
