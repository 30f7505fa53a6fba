/*
 * Keeps the hot area overlay in line with the image. After each scale or pan of the gesture view,
 * it copies the view's projection matrix into hotAreaView.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;

class NarrowNoseGestureListener implements GestureImageView.GestureTransformListener {
    final NarrowNoseFragment fragment;

    NarrowNoseGestureListener(NarrowNoseFragment narrowNoseFragment) {
        this.fragment = narrowNoseFragment;
    }

    @Override
    public void onScale(float scaleFactor, float currentScale) {
        // Runs only when the image manager has hot areas enabled and the overlay exists. Otherwise
        // the overlay does not follow the gesture.
        if (this.fragment.processor.getImageManager().isHotAreaEnabled() && this.fragment.hotAreaView != null) {
            this.fragment.hotAreaView.updateMatrix(this.fragment.processView.getProjectMatrix());
        }
    }

    @Override
    public void onTranslate(float dx, float dy) {
        // Same check and matrix update as onScale, here for a pan.
        if (this.fragment.processor.getImageManager().isHotAreaEnabled() && this.fragment.hotAreaView != null) {
            this.fragment.hotAreaView.updateMatrix(this.fragment.processView.getProjectMatrix());
        }
    }
}
