/*
 * Forwards all three seek bar callbacks to the fragment's seekListener. The field is read again on
 * each call, so a listener set or cleared later takes effect without registering this object
 * again, and a null seekListener makes every event a no-op.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.widget.SeekBar;

class BeautyFilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BeautyFilterEffectNewFragment fragment;

    BeautyFilterSeekBarListener(BeautyFilterEffectNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.fragment.seekListener != null) {
            this.fragment.seekListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.fragment.seekListener != null) {
            this.fragment.seekListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.fragment.seekListener != null) {
            this.fragment.seekListener.onStopTrackingTouch(seekBar);
        }
    }
}
