package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.utils.BlurDarkController;

class BeautyFilterToneListener implements BlurDarkController.OnBlurDarkClickListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterToneListener(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void onLeftChanged(boolean b) {
        // The first flag marks the side: true for left, false for right.
        this.fragment.applyBlurDarkState(true, b);
        this.fragment.blurChanged = true;
    }

    @Override
    public void onRightChanged(boolean b) {
        this.fragment.applyBlurDarkState(false, b);
        this.fragment.darkChanged = true;
    }
}
