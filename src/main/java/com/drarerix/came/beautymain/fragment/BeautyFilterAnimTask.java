package com.drarerix.came.beautymain.fragment;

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
        // Skipped when there is no hint view. 0 is View.VISIBLE, and the animation loads with the
        // application context.
        if (this.fragment.tipView != null) {
            this.fragment.tipView.setVisibility(0);
            this.fragment.tipView.startAnimation(AnimationUtils.loadAnimation(BaseApplication.getApplication(), R.anim.btn_checkbox_to_unchecked_icon_null_animation));
        }
    }
}
