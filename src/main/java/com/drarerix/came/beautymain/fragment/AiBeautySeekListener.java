/*
 * Slider listener for AI beauty. Every progress change sets the preview's filter alpha and turns
 * contrast on only above 0. User drags also show the value tip, and when a drag ends the progress
 * is saved and the tip hidden.
 */
package com.drarerix.came.beautymain.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

import app.beauty.config.FeatureSwitch;

class AiBeautySeekListener implements SeekBar.OnSeekBarChangeListener {
    final AiBeautyFragment fragment;
    final TextView valueView;

    AiBeautySeekListener(AiBeautyFragment aiBeautyFragment, TextView textView) {
        this.fragment = aiBeautyFragment;
        this.valueView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0–100 becomes alpha 0–1, e.g. 45 gives 0.45. This also runs when the progress
        // is set in code.
        this.fragment.filterImageView.setFilterAlpha((((float) progress) * 1.0f) / 100.0f);
        if (progress > 0) {
            this.fragment.setContrastEnabled(true);
        } else {
            this.fragment.setContrastEnabled(false);
        }
        // The value tip shows only for user drags and uses the label text from valueView.
        if (fromUser) {
            this.fragment.showAdjustValue(this.valueView.getText().toString(), progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        FeatureSwitch.saveProgress(seekBar.getProgress());
        this.fragment.hideSeekbarTips();
    }
}
