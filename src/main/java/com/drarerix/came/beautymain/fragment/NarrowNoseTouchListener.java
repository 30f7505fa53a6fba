/*
 * Touch hook on the narrow-nose gesture view. In deeplink mode with hot areas enabled, any touch
 * marks the fragment as changed and calls prepareCancel.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.MotionEvent;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;

import app.beauty.pref.BeautyPreferences;

class NarrowNoseTouchListener implements GestureImageView.GestureTouchListener {
    final NarrowNoseFragment fragment;

    NarrowNoseTouchListener(NarrowNoseFragment narrowNoseFragment) {
        this.fragment = narrowNoseFragment;
    }

    @Override
    public void onGestureTouch(GestureImageView gestureImageView, MotionEvent motionEvent) {
        // Touches are ignored while there is no processor.
        if (this.fragment.processor != null) {
            if (this.fragment.processor.getImageManager().isHotAreaEnabled() && BeautyPreferences.isDeeplinkMode()) {
                this.fragment.hasChanged = true;
                this.fragment.prepareCancel();
            }
        }
    }
}
