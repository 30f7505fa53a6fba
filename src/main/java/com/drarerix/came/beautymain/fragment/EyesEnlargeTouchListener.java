/*
 * Touch hook on the eye image: while the fragment is visible, the hot area is on and
 * isIntuitiveUi20Group holds, any touch sets dismissedByTouch and cancels editing, and
 * EyesEnlargeStateRunnable later reports that flag.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.MotionEvent;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;

import app.beauty.pref.BeautyPreferences;

/**
 * 大眼区触摸监听器。
 *
 */
class EyesEnlargeTouchListener implements GestureImageView.GestureTouchListener{
    @Override
    public void onGestureTouch(GestureImageView imageView, MotionEvent event) {
        if (fragment.isVisible() && fragment.eyeEnlargeProcessor != null && fragment.eyeEnlargeProcessor.getImageManager().isHotAreaEnabled() && BeautyPreferences.isIntuitiveUi20Group()) {
            fragment.dismissedByTouch = true;
            fragment.cancelEdit();
        }
    }

    EyesEnlargeTouchListener(EyesEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    final EyesEnlargeFragment fragment;
}
