package com.drarerix.came.puzzle.patchedworld;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 照片拼图的手势: 单击即点击该视图
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final PatchView patchView;

    GestureListener(PatchView patchView) {
        this.patchView = patchView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return patchView.performClick();
    }
}
