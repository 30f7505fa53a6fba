/*
 * Hides the seek bar's floating label once its fade-out animation ends, reaching the view through
 * the listener's fragment.
 */
package com.drarerix.came.beautymain.fragment.makeup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideLabelListener extends AnimatorListenerAdapter {
    final MakeupSeekBarListener seekBarListener;

    HideLabelListener(MakeupSeekBarListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        seekBarListener.fragment.binding.tvAdjust.setVisibility(View.GONE);
    }
}
