/*
 * Mirror seek bar listener for teeth whitening: moving and lifting both show "+ progress", store
 * it as handValue, set strength to progress / 100 (e.g. 40 gives 0.4) and request a render, while
 * touch-down and disabled touches do nothing.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.widget.MirrorSeekBar;

class TeethWhitenSeekListener implements MirrorSeekBar.OnMirrorSeekBarTouchListener {
    @Override
    public void onTouchDown(MirrorSeekBar seekBar) {
    }

    @Override
    public void onTouchMove(MirrorSeekBar seekBar, int progress) {
        fragment.autoWhitenBar.setFuncProgress("+ " + progress);
        fragment.handValue = progress;
        // whitenModel must already exist here; TeethWhitenInitTask creates it.
        fragment.whitenModel.setStrength(progress / 100f);
        fragment.whitenModel.requestRender();
    }

    @Override
    public void onTouchDisabled() {
    }

    @Override
    public void onTouchUp(MirrorSeekBar seekBar, int progress) {
        fragment.autoWhitenBar.setFuncProgress("+ " + progress);
        fragment.handValue = progress;
        fragment.whitenModel.setStrength(progress / 100f);
        fragment.whitenModel.requestRender();
    }

    TeethWhitenSeekListener(TeethWhitenFragment fragment) {
        this.fragment = fragment;
    }

    final TeethWhitenFragment fragment;
}
