/*
 * Observes an Integer and copies it straight into the face fragment's seek bar progress, so the
 * bar follows whatever value the LiveData carries.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class BeautyFaceIntObserver implements Observer<Integer> {
    final BeautyFaceFragment fragment;

    BeautyFaceIntObserver(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Integer value) {
        this.fragment.binding.seekBar.setProgress(value);
    }
}
