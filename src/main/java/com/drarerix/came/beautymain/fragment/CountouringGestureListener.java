/*
 * Keeps the face hot-area overlay aligned with the image: after every pan or zoom it copies
 * processView's projection matrix into hotAreaView. The copy happens only when several faces were
 * found and the overlay exists; otherwise nothing is done. The x and y amounts are not used, since
 * the matrix already holds the result.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;

class CountouringGestureListener implements GestureImageView.GestureTransformListener {
    final CountouringFragment fragment;

    CountouringGestureListener(CountouringFragment countouringFragment) {
        this.fragment = countouringFragment;
    }

    @Override
    public void onTranslate(float x, float y) {
        if (this.fragment.contouringController.hasMultipleFaces() && this.fragment.hotAreaView != null) {
            this.fragment.hotAreaView.setProjectMatrix(this.fragment.processView.getProjectMatrix());
        }
    }

    @Override
    public void onScale(float x, float y) {
        if (this.fragment.contouringController.hasMultipleFaces() && this.fragment.hotAreaView != null) {
            this.fragment.hotAreaView.setProjectMatrix(this.fragment.processView.getProjectMatrix());
        }
    }
}
