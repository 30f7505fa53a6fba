/*
 * Seek bar listener for CountouringFragment. It shows the value tip while the user drags, and on
 * release it hides the tip and passes the final progress to processAsync.
 */
package com.drarerix.came.beautymain.fragment;

import android.widget.SeekBar;

class ContouringSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final CountouringFragment fragment;

    ContouringSeekListener(CountouringFragment fragment) { this.fragment = fragment; }

    @Override public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) fragment.showAdjustValue(fragment.title, progress, false);
    }
    @Override public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
        int p = seekBar.getProgress(); fragment.showAdjustValue(fragment.title, p, false);
    }
    @Override public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        fragment.hideSeekbarTips();
        int p = seekBar.getProgress();
        // Processing runs only on release, not on every progress change.
        fragment.processAsync(p);
    }
}
