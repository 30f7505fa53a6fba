/*
 * Passes seekbar callbacks to the page fragment's first-progress setter. A value is applied when a
 * drag ends, and while dragging only when the user made the change; the start of a seek is
 * ignored.
 */
package com.elrovio.camera.montage;

class MontageAdjustFirstSeekListener implements CustomSeekbar.OnProgressChangeListener {
    final MontageAdjustPageFragment fragment;

    MontageAdjustFirstSeekListener(MontageAdjustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeekStarted(int progress) {
    }

    @Override
    public void onSeekEnded(int min, boolean fromUser) {
        fragment.applyFirstProgress(min);
    }

    @Override
    public void onSeekChanged(int max, boolean fromUser) {
        if (fromUser) {
            fragment.applyFirstProgress(max);
        }
    }
}
