/*
 * Observes a Boolean, stores it in the face fragment's enabled flag, then sets the helper's mode
 * flag from CameraPreferences.getFaceState(4) when true or from the preference default when false.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.beauty.pref.CameraPreferences;

class BeautyFaceBooleanObserver implements Observer<Boolean> {
    final BeautyFaceFragment fragment;

    BeautyFaceBooleanObserver(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Boolean value) {
        this.fragment.enabled = value;
        this.fragment.beautyHelper.setModeFlag(value ? CameraPreferences.getFaceState(4) : CameraPreferences.getFaceStateDefault(this.fragment.activity));
    }
}
