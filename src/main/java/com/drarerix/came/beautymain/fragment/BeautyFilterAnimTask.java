/*
 * Runnable that reveals the fragment's tip view and plays an animation on it when the runnable is
 * run.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.R;

import com.renvozo.library.application.BaseApplication;

class BeautyFilterAnimTask implements Runnable {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterAnimTask(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void run() {
        // Skipped when there is no hint view. The animation loads with the
        // application context.
        if (this.fragment.tipView != null) {
            this.fragment.tipView.setVisibility(View.VISIBLE);
            // Visibility is set before the animation starts, so the animated view can be seen. The
            // animation resource is loaded again on each run.
            this.fragment.tipView.startAnimation(AnimationUtils.loadAnimation(BaseApplication.getApplication(), R.anim.btn_checkbox_to_unchecked_icon_null_animation));
        }
    }
}
