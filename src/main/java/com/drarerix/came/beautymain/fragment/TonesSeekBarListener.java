/*
 * Seek bar listener for the tones strength: user drags update the selected tone's alpha, the
 * stored GL value, the renderer and the tone menu, while a tip shows the tones label with the
 * current value; releasing the bar hides the tip.
 */
package com.drarerix.came.beautymain.fragment;

import android.widget.SeekBar;

import androidx.appcompat.R;

class TonesSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TonesFragment fragment;

    TonesSeekBarListener(TonesFragment tonesFragment) {
        this.fragment = tonesFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes are ignored unless they come from the user and reloadPending is set, so
        // programmatic progress updates leave the render untouched.
        if (this.fragment.reloadPending && fromUser) {
            if (this.fragment.selectedTones != null) {
                this.fragment.selectedTones.setTonesAlpha(progress);
            }
            this.fragment.glValue = (float) progress;
            // Progress is divided by 100 for the renderer, so 35 gives alpha 0.35.
            this.fragment.toneRenderer.setAlpha(((float) progress) / 100.0f, false);
            this.fragment.toggleToneMenu(progress);
            // Positive values get a "+ " prefix (35 shows "+ 35"); zero shows plain "0".
            if (progress > 0) {
                TonesFragment tonesFragment = this.fragment;
                // R is written out in full because the bare name R here resolves to the imported
                // appcompat class.
                tonesFragment.showSeekbarTip(tonesFragment.getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_tones), "+ " + progress);
                return;
            }
            TonesFragment tonesFragment = this.fragment;
            tonesFragment.showSeekbarTip(tonesFragment.getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_tones), String.valueOf(progress));
        }
    }

    /**
     * Shows the same tip as soon as a drag starts, using the bar's current progress.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (progress > 0) {
            TonesFragment tonesFragment = this.fragment;
            tonesFragment.showSeekbarTip(tonesFragment.getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_tones), "+ " + progress);
            return;
        }
        TonesFragment tonesFragment = this.fragment;
        tonesFragment.showSeekbarTip(tonesFragment.getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_tones), String.valueOf(progress));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.hideSeekbarTips();
    }
}
