/*
 * Drives the filter strength seek bars. Touch-down picks a tip title from the bar's id and shows
 * the value. Drags show the tip and push the value as a 0 to 1 alpha to the effect and the current
 * filter. Release saves the value for the filter id. tipTitle is shared state, set on touch-down
 * and cleared on release.
 */
package com.drarerix.came.beautymain.fragment;

import android.widget.SeekBar;

import com.elrovio.camera.face.FilterUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.CameraPreferences;

/**
 * 滑竿改变监听器。
 *
 */
class BeautyFilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /** Title of the tip of the bar being dragged. */
    private String tipTitle = "";

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Positive values get a plus sign, e.g. 35 shows "+ 35", while 0 or below is shown as
            // is, e.g. "-10".
            if (progress > 0) {
                fragment.showSeekbarTip(tipTitle, "+ " + progress);
            } else {
                fragment.showSeekbarTip(tipTitle, String.valueOf(progress));
            }
            if (fragment.currentFilter != null) {
                // Progress is scaled to alpha, e.g. 35 becomes 0.35; filters of group 5025 take
                // the direct setter, the rest take the plain one.
                if (FilterUtils.isGroup5025Filter(fragment.currentFilter)) {
                    fragment.filterEffect.setFilterAlphaDirect(progress / 100.0f);
                } else {
                    fragment.filterEffect.setFilterAlpha(progress / 100.0f);
                }
                fragment.currentFilter.setAlpha(progress);
                fragment.updateContrastVisibility(fragment.currentFilter.getFilterId(), fragment.currentFilter);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Bars other than the three known ids get an empty title.
        if (seekBar.getId() == R.id.sb_beauty_level) {
            tipTitle = fragment.getString(R.string.filter_beauty_level);
        } else if (seekBar.getId() == R.id.sb_beauty_filter_level
                || seekBar.getId() == R.id.toolbar_effect_level_sb) {
            tipTitle = fragment.getString(R.string.filter_level);
        } else {
            tipTitle = "";
        }
        int progress = seekBar.getProgress();
        if (progress > 0) {
            fragment.showSeekbarTip(tipTitle, "+ " + progress);
        } else {
            fragment.showSeekbarTip(tipTitle, String.valueOf(progress));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.onHelpClick();
        tipTitle = "";
        if (fragment.currentFilter != null) {
            CameraPreferences.saveFilterAlpha(fragment.currentFilter.getFilterId(), seekBar.getProgress());
        }
    }

    BeautyFilterSeekBarListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    final BeautyFilterEffectsFragment fragment;
}
