/*
 * Keeps faceHotAreaView aligned with slimImageView: each pan or zoom copies the image's projection
 * matrix into the overlay, but only when several faces were found and the overlay exists. The x
 * and y amounts are not used, since the matrix already holds the result.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;

class SlimGestureListener implements GestureImageView.GestureTransformListener {
    final SlimFragment fragment;

    SlimGestureListener(SlimFragment slimFragment) {
        this.fragment = slimFragment;
    }

    @Override
    public void onTranslate(float x, float y) {
        if (this.fragment.slimFaceProcessor.hasMultipleFaces() && this.fragment.faceHotAreaView != null) {
            this.fragment.faceHotAreaView.setProjectMatrix(this.fragment.slimImageView.getProjectMatrix());
        }
    }

    @Override
    public void onScale(float x, float y) {
        if (this.fragment.slimFaceProcessor.hasMultipleFaces() && this.fragment.faceHotAreaView != null) {
            this.fragment.faceHotAreaView.setProjectMatrix(this.fragment.slimImageView.getProjectMatrix());
        }
    }
}
