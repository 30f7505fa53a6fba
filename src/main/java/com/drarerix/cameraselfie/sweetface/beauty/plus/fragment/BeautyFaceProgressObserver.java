/*
 * Observes an Integer only as a trigger: the posted value is ignored, and the seek bar is reset to
 * the current item's stored progress.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class BeautyFaceProgressObserver implements Observer<Integer> {
    final BeautyFaceFragment fragment;

    BeautyFaceProgressObserver(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Integer value) {
        this.fragment.binding.seekBar.setProgress(this.fragment.currentItem.getProgress());
    }
}
