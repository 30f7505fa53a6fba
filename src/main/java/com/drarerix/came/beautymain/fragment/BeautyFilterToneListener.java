/*
 * Forwards the blur/dark toggles to the fragment: the left switch applies its state with first
 * argument true, the right with false, and each sets its own changed flag after applying.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.utils.BlurDarkController;

class BeautyFilterToneListener implements BlurDarkController.OnBlurDarkClickListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterToneListener(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void onLeftChanged(boolean on) {
        this.fragment.applyBlurDarkState(true, on);
        this.fragment.blurChanged = true;
    }

    @Override
    public void onRightChanged(boolean on) {
        this.fragment.applyBlurDarkState(false, on);
        this.fragment.darkChanged = true;
    }
}
