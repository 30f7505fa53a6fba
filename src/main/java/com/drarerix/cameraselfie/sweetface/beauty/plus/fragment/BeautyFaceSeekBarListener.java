/*
 * Keeps the face fragment's seek bar in step with the current item and the beauty helper. While
 * the user drags, the item's progress is updated live and, when userAction is set, posted to the
 * effect LiveData. On release, the value snaps to the default if close enough, is pushed to the
 * helper and the list view, and an action-3 event with the final value is posted.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.widget.SeekBar;

import com.drarerix.cameraselfie.sweetface.beauty.plus.data.BeautyEvent;

import app.beauty.pref.DefaultConfig;

class BeautyFaceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BeautyFaceFragment fragment;

    BeautyFaceSeekBarListener(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls pass fromUser false, so they never feed back into the
        // item or the LiveData.
        if (fromUser) {
            this.fragment.currentItem.setProgress(seekBar.getProgress());
            if (this.fragment.userAction) {
                this.fragment.viewModel.getEffectLiveData().postValue(this.fragment.currentItem);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.fragment.userAction) {
            this.fragment.viewModel.getEffectLiveData().postValue(this.fragment.currentItem);
        }
        // The snap zone is two on either side. With a default of 50, a release from 48 to 52
        // becomes 50, while 47 stays 47.
        if (Math.abs(seekBar.getProgress() - this.fragment.currentItem.getDefaultValue()) <= 2) {
            seekBar.setProgress(this.fragment.currentItem.getDefaultValue());
        }
        // Progress is read again after the snap, so the item, the helper and the event all see the
        // snapped value.
        this.fragment.currentItem.setProgress(seekBar.getProgress());
        this.fragment.beautyHelper.onStrengthChanged(this.fragment.currentItem.getTextColorStyle(), seekBar.getProgress(), this.fragment.enabled);
        if (this.fragment.userAction) {
            this.fragment.viewModel.getEventLiveData().postValue(new BeautyEvent().setType(1).setValue(this.fragment.currentItem.getProgress()).setAction(3));
        }
        this.fragment.beautyHelper.updateEffectView(this.fragment.currentItem.getTextColorStyle(), this.fragment.listView, this.fragment.currentItem.getProgress(), this.fragment.userAction);
        this.fragment.beautyHelper.applyEffectToView(this.fragment.listView, this.fragment.currentItem.getTextColorStyle(), this.fragment.currentItem.getProgress());
        // Style 4 counts as a config change only while enabled is true; any other style always
        // does.
        if (this.fragment.currentItem.getTextColorStyle() != 4 || this.fragment.enabled) {
            DefaultConfig.setConfigChanged(this.fragment.getActivity(), true);
        }
    }
}
