/*
 * Dialog callback that hides the face fragment's seek bar on refuse and, on accept, asks the
 * adapter to select the effect with id 12 instead.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.view.View;

import com.drarerix.came.util.CommonDialog;

class BeautyFaceHideCallback implements CommonDialog.DialogCallback {
    final BeautyFaceFragment fragment;

    BeautyFaceHideCallback(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefuse() {
        this.fragment.binding.seekBar.setVisibility(View.GONE);
    }

    @Override
    public void onAccept() {
        this.fragment.adapter.selectEffectById(12);
    }
}
