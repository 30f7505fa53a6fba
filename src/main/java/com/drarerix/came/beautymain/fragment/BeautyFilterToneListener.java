package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.utils.ToneHelper;

class BeautyFilterToneListener implements ToneHelper.ToneListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterToneListener(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void onLeftChanged(boolean b) {
        // The first flag marks the side: true for left, false for right.
        BeautyFilterEffectsFragment.updateToneState(this.fragment, true, b);
        this.fragment.leftChanged = true;
    }

    @Override
    public void onRightChanged(boolean b) {
        BeautyFilterEffectsFragment.updateToneState(this.fragment, false, b);
        this.fragment.rightChanged = true;
    }
}
