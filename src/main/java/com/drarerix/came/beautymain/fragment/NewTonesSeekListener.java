/*
 * Drives the skin-tone seek bar. Raw progress is mapped through offsetProgress to the displayed
 * value, and the thumb is recoloured from progress / 200. User drags set glValue, preview the
 * strength as value / 100 and show a tip. Release hides the tip and commits the final strength
 * with the flag true.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

import com.drarerix.came.util.ResourceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class NewTonesSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NewTonesFragment fragment;

    NewTonesSeekListener(NewTonesFragment newTonesFragment) {
        this.fragment = newTonesFragment;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While isProcessing is false, every change is ignored, including thumb recolouring.
        if (this.fragment.isProcessing) {
            int value = this.fragment.offsetProgress(progress);
            GradientDrawable gradientDrawable = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.new_seekbar_thumb_bg);
            // Raw progress, not the offset value, picks the colour; e.g. progress 100 gives 0.5.
            gradientDrawable.setColor(this.fragment.getColorForProgress(((float) progress) / 200.0f));
            this.fragment.skinSeekBar.setThumb(gradientDrawable);
            if (fromUser) {
                this.fragment.glValue = (float) value;
                this.fragment.toneController.setStrength(((float) value) / 100.0f, false);
                this.fragment.onSkinChanged(value);
                // Positive values get a plus sign, e.g. 25 shows "+ 25"; zero and negatives use
                // String.valueOf, e.g. -10 shows "-10".
                if (value > 0) {
                    NewTonesFragment newTonesFragment = this.fragment;
                    newTonesFragment.showSeekbarTip(newTonesFragment.getString(R.string.beauty_main_tones), "+ " + value);
                } else {
                    NewTonesFragment newTonesFragment = this.fragment;
                    newTonesFragment.showSeekbarTip(newTonesFragment.getString(R.string.beauty_main_tones), String.valueOf(value));
                }
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideSeekbarTips();
        int value = this.fragment.offsetProgress(seekBar.getProgress());
        this.fragment.glValue = (float) value;
        // Unlike onProgressChanged, this runs whatever isProcessing is, so toneController is
        // null-checked; glValue is updated either way.
        if (this.fragment.toneController != null) {
            this.fragment.toneController.setStrength(((float) value) / 100.0f, true);
        }
    }
}
