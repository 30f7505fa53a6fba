package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adapter.BeautyAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.BeautyItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.BeautyUtils;

import app.beauty.pref.CameraPreferences;

/**
 * Handles item picks in the beauty panel: updates the adjust bar and records first-click flags per
 * type.
 */
class BeautyFaceSelectListener implements BeautyAdapter.ItemSelectListener {
    final BeautyFaceFragment fragment;

    BeautyFaceSelectListener(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(BeautyItem item, boolean enableItem) {
        if (enableItem) {
            this.fragment.refreshEffect();
        } else if (item.getType() != 4) {
            if (item.getType() == 12) {
                this.fragment.viewModel.getMessageLiveData().setValue(fragment.activity.getString(R.string.ar_not_surpport_skin));
            } else {
                this.fragment.viewModel.getMessageLiveData().setValue(fragment.activity.getString(R.string.ar_not_support));
            }
        }
    }

    @Override
    public void onItemSelected(BeautyItem item) {
        if (item != null) {
            if (item != this.fragment.currentItem) {
                // A one-shot skip sets progress immediately; otherwise progress waits until the
                // bar is ready to animate.
                if (this.fragment.skipAnimation) {
                    this.fragment.binding.adjustBar.setProgress(item.getProgress());
                    this.fragment.binding.adjustBar.finishAnimation();
                    this.fragment.skipAnimation = false;
                } else {
                    this.fragment.binding.adjustBar.runWhenReady(() -> {
                        this.fragment.binding.adjustBar.setProgress(item.getProgress());
                    });
                }
            } else {
                this.fragment.binding.adjustBar.setProgress(item.getProgress());
            }
            this.fragment.binding.adjustBar.setVisibility(View.VISIBLE);
            this.fragment.currentItem = item;
            // currentItem is replaced before the type is read below, so flags follow the newly
            // picked item.
            this.fragment.binding.adjustBar.setDefaultPosition(item.getDefaultValue());
            int type = this.fragment.currentItem.getType();
            if (BeautyUtils.isSpecialType(type)) {
                CameraPreferences.setClickedFlag(this.fragment.activity, true);
            } else if (type == 9) {
                CameraPreferences.setClickedKey(this.fragment.activity, "KEY_HAS_CLICK_CONTOUR", true);
            } else if (type == 10) {
                CameraPreferences.setClickedKey(this.fragment.activity, "KEY_HAS_CLICK_MOUTH", true);
            } else if (type == 11) {
                CameraPreferences.setClickedKey(this.fragment.activity, "KEY_HAS_CLICK_NOSE", true);
            } else if (type == 12) {
                CameraPreferences.setClickedKey(this.fragment.activity, "KEY_HAS_CLICK_SKIN", true);
            }
            this.fragment.beautyHelper.selectEffect(item.getType());
            if (this.fragment.userAction) {
                // Only user-driven selections are posted to the view model.
                this.fragment.viewModel.getItemLiveData().postValue(item);
            }
        }
    }
}
