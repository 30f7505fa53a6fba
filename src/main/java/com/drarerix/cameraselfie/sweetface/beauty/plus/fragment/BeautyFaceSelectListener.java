/*
 * Handles clicks and selections in the face effect list. A click on an enabled item refreshes the
 * fragment, and a click on a disabled item other than style 4 shows a not-supported subtitle. A
 * selection moves the seek bar to the item's progress, makes the item currentItem and records a
 * clicked flag in CameraPreferences for some styles. It then tells the helper and, when userAction
 * is set, posts the item to the effect-list LiveData.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adapter.EffectListAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.TextStyle;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.BeautyUtils;

import app.beauty.pref.CameraPreferences;

class BeautyFaceSelectListener implements EffectListAdapter.EffectSelectListener {
    final BeautyFaceFragment fragment;

    BeautyFaceSelectListener(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEffectClicked(TextStyle item, boolean enableItem) {
        if (enableItem) {
            this.fragment.refreshEffect();
        } else if (item.getTextColorStyle() != 4) {
            // Style 12 gets its own message string, and other unsupported styles share the generic
            // one; setValue, unlike postValue, must be called on the main thread.
            if (item.getTextColorStyle() == 12) {
                this.fragment.viewModel.getCameraSubtitleLiveData().setValue(fragment.activity.getString(R.string.ar_not_surpport_skin));
            } else {
                this.fragment.viewModel.getCameraSubtitleLiveData().setValue(fragment.activity.getString(R.string.ar_not_support));
            }
        }
    }

    @Override
    public void onEffectSelected(TextStyle item) {
        if (item != null) {
            // Switching to a different item either jumps the bar at once, skipping drawable state
            // animation under the one-shot skipAnimation flag cleared here, or defers the update
            // to a later main-thread message; reselecting the same item sets the bar directly.
            if (item != this.fragment.currentItem) {
                if (this.fragment.skipAnimation) {
                    this.fragment.binding.seekBar.setProgress(item.getProgress());
                    this.fragment.binding.seekBar.jumpDrawablesToCurrentState();
                    this.fragment.skipAnimation = false;
                } else {
                    this.fragment.binding.seekBar.post(() -> {
                        this.fragment.binding.seekBar.setProgress(item.getProgress());
                    });
                }
            } else {
                this.fragment.binding.seekBar.setProgress(item.getProgress());
            }
            this.fragment.binding.seekBar.setVisibility(View.VISIBLE);
            // currentItem changes only after the bar is moved; the deferred lambda uses the
            // captured item rather than reading currentItem.
            this.fragment.currentItem = item;
            this.fragment.binding.seekBar.setDefaultPosition(item.getDefaultValue());
            int type = this.fragment.currentItem.getTextColorStyle();
            // Only the first matching branch runs. A type that isSpecialType accepts sets the
            // general clicked flag, and otherwise types 9 to 12 each set their own named key.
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
            this.fragment.beautyHelper.selectEffect(item.getTextColorStyle());
            if (this.fragment.userAction) {
                this.fragment.viewModel.getEffectListLiveData().postValue(item);
            }
        }
    }
}
