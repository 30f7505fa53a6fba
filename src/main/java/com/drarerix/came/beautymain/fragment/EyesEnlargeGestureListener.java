/*
 * Keeps the hot area overlay aligned with the image: after each scale or pan of aimingView, the
 * overlay gets the view's current projection matrix, but only while the hot area is on and
 * hotAreaView exists.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;

/**
 * 大眼区手势变化监听器。
 *
 */
class EyesEnlargeGestureListener implements GestureImageView.GestureTransformListener{

    @Override
    public void onScale(float scaleFactor, float pivotScale) {
        // eyeEnlargeProcessor is read without a null check, so it must be set before any gesture
        // arrives.
        if (fragment.eyeEnlargeProcessor.getImageManager().isHotAreaEnabled()) {
            if (fragment.hotAreaView != null) {
                fragment.hotAreaView.setProjectMatrix(fragment.aimingView.getProjectMatrix());
            }
        }
    }

    @Override
    public void onTranslate(float dx, float dy) {
        if (fragment.eyeEnlargeProcessor.getImageManager().isHotAreaEnabled()) {
            if (fragment.hotAreaView != null) {
                fragment.hotAreaView.setProjectMatrix(fragment.aimingView.getProjectMatrix());
            }
        }
    }

    EyesEnlargeGestureListener(EyesEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    final EyesEnlargeFragment fragment;
}
