package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.widget.MirrorSeekBar;

/**
 * Connects the contouring mirror seek bar to its fragment. Dragging only updates the "+ n" label,
 * while releasing also starts processing with the final progress; for example, progress 7 shows "+
 * 7".
 */
class MirrorSeekListener implements MirrorSeekBar.OnMirrorSeekBarTouchListener {

    final CountouringFragment fragment;

    MirrorSeekListener(CountouringFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Touch-down and disabled touches need no action.
     */
    @Override
    public void onTouchDown(MirrorSeekBar seekBar) {

    }

    @Override
    public void onTouchUp(MirrorSeekBar seekBar, int progress) {
        fragment.processAsync(progress);
        fragment.autoSeekBar.setFuncProgress("+ " + progress);
    }

    @Override
    public void onTouchMove(MirrorSeekBar seekBar, int progress) {
        fragment.autoSeekBar.setFuncProgress("+ " + progress);
    }

    @Override
    public void onTouchDisabled() {

    }
}
