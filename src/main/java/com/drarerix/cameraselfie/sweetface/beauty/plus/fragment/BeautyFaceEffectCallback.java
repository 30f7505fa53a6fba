/*
 * Dialog callback for the face fragment. Refusing does nothing. Accepting posts an action-6 event
 * when userAction is set, reapplies the enabled flag to the helper, resets the seek bar and marks
 * the config changed.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import com.drarerix.came.util.CommonDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.BeautyEvent;

import app.beauty.pref.DefaultConfig;

class BeautyFaceEffectCallback implements CommonDialog.DialogCallback {
    final BeautyFaceFragment fragment;

    BeautyFaceEffectCallback(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefuse() {

    }

    @Override
    public void onAccept() {
        if (this.fragment.userAction) {
            this.fragment.viewModel.getEventLiveData().postValue(new BeautyEvent().setType(1).setTarget(this.fragment.currentItem.getTextColorStyle()).setAction(6));
        }
        this.fragment.beautyHelper.setModeFlag(this.fragment.enabled);
        // Example: with enabled false and style 4, shouldReset is true and the bar goes to 0;
        // styles 8 and 9 also go to 0, and every other style returns to its item's default value.
        boolean shouldReset = !this.fragment.enabled && this.fragment.currentItem.getTextColorStyle() == 4;
        int resetProgress;
        if (this.fragment.currentItem.getTextColorStyle() != 8 && this.fragment.currentItem.getTextColorStyle() != 9 && !shouldReset) {
            resetProgress = this.fragment.currentItem.getDefaultValue();
        } else {
            resetProgress = 0;
        }
        this.fragment.binding.seekBar.setProgress(resetProgress);
        // The config is marked changed even when userAction is false and no event was posted.
        DefaultConfig.setConfigChanged(this.fragment.getActivity(), true);
    }
}
