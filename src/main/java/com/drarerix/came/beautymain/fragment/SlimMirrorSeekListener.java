/*
 * Mirror seek bar listener for slimming: dragging only updates the label, lifting applies the
 * value through onStrengthChanged and updates the label, and down and disabled events are ignored.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.widget.MirrorSeekBar;

class SlimMirrorSeekListener implements MirrorSeekBar.OnMirrorSeekBarTouchListener {
    final SlimFragment fragment;

    SlimMirrorSeekListener(SlimFragment slimFragment) {
        this.fragment = slimFragment;
    }

    @Override
    public void onTouchMove(MirrorSeekBar mirrorSeekBar, int progress) {
        this.fragment.autoSeekBar.setFuncProgress("+ " + progress);
    }

    @Override
    public void onTouchUp(MirrorSeekBar mirrorSeekBar, int progress) {
        // e.g. lifting at 40 calls onStrengthChanged(40) once and shows "+ 40".
        this.fragment.onStrengthChanged(progress);
        this.fragment.autoSeekBar.setFuncProgress("+ " + progress);
    }

    @Override
    public void onTouchDown(MirrorSeekBar mirrorSeekBar) {
    }

    @Override
    public void onTouchDisabled() {
    }
}
