/*
 * Passes seekbar callbacks to the page fragment's second-progress setter. A value is applied when
 * a drag ends, and while dragging only when the user made the change; the start of a seek is
 * ignored.
 */
package com.elrovio.camera.montage;

class MontageAdjustSecondSeekListener implements CustomSeekbar.OnProgressChangeListener {
    final MontageAdjustPageFragment fragment;

    MontageAdjustSecondSeekListener(MontageAdjustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeekStarted(int progress) {
    }

    @Override
    public void onSeekEnded(int min, boolean fromUser) {
        fragment.applySecondProgress(min);
    }

    @Override
    public void onSeekChanged(int max, boolean fromUser) {
        if (fromUser) {
            fragment.applySecondProgress(max);
        }
    }
}
