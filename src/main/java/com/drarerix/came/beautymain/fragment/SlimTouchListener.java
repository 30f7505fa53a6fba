package com.drarerix.came.beautymain.fragment;

import android.view.MotionEvent;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.BeautyPreferences;

/**
 * On touch over a multi-face slim image with tips enabled, this marks a pending show and cancels
 * the edit.
 */
class SlimTouchListener implements GestureImageView.GestureTouchListener {
    final SlimFragment fragment;

    SlimTouchListener(SlimFragment slimFragment) {
        this.fragment = slimFragment;
    }

    @Override
    public void onGestureTouch(GestureImageView gestureImageView, MotionEvent motionEvent) {
        // This applies only when the activity is gone or the user is in group A, and only once
        // slimFaceProcessor exists.
        if ((this.fragment.isActivityGone() || AbTestUtils.isAnyIntuitiveUi()) && this.fragment.slimFaceProcessor != null && this.fragment.slimFaceProcessor.hasMultipleFaces() && BeautyPreferences.isTipEnabled()) {
            this.fragment.hasPendingShow = true;
            this.fragment.cancelEdit();
        }
    }
}
