/*
 * Mirror seek bar listener for nose narrowing: moving only updates the label, and lifting applies
 * the value through processNose and sets the same label; down and disabled events do nothing.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.widget.MirrorSeekBar;

class NarrowNoseMirrorSeekListener implements MirrorSeekBar.OnMirrorSeekBarTouchListener {
    final NarrowNoseFragment fragment;

    NarrowNoseMirrorSeekListener(NarrowNoseFragment narrowNoseFragment) {
        this.fragment = narrowNoseFragment;
    }

    @Override
    public void onTouchMove(MirrorSeekBar mirrorSeekBar, int progress) {
        // The label always gets a plus sign, so a progress of 30 shows as "+ 30".
        this.fragment.autoSeekBar.setFuncProgress("+ " + progress);
    }

    @Override
    public void onTouchUp(MirrorSeekBar mirrorSeekBar, int progress) {
        this.fragment.processNose(progress);
        this.fragment.autoSeekBar.setFuncProgress("+ " + progress);
    }

    @Override
    public void onTouchDown(MirrorSeekBar mirrorSeekBar) {
    }

    @Override
    public void onTouchDisabled() {
    }
}
