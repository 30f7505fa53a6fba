package com.drarerix.came.puzzle.patchedworld;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 视图位移动画结束后同步拼图位置 (与不带动画的 moveTo 相同)
 */
class AnimatorListener extends AnimatorListenerAdapter {
    final PatchView patchView;

    AnimatorListener(PatchView patchView) {
        this.patchView = patchView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        patchView.updatePatchBounds();
    }
}
