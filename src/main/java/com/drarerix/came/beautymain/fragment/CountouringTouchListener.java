/*
 * On any touch of the gesture image, sets autoMode and calls prepareCancel on the fragment when
 * the controller exists, has several faces and tips are enabled in preferences.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.MotionEvent;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;

import app.beauty.pref.BeautyPreferences;

class CountouringTouchListener implements GestureImageView.GestureTouchListener {
    final CountouringFragment fragment;

    CountouringTouchListener(CountouringFragment countouringFragment) {
        this.fragment = countouringFragment;
    }

    @Override
    public void onGestureTouch(GestureImageView gestureImageView, MotionEvent motionEvent) {
        // The null check comes first so hasMultipleFaces is never called on a missing controller.
        if (this.fragment.contouringController != null && this.fragment.contouringController.hasMultipleFaces() && BeautyPreferences.isTipEnabled()) {
            this.fragment.autoMode = true;
            this.fragment.prepareCancel();
        }
    }
}
