/*
 * Receives frames from a MatrixAnimator and applies them to a GsensorImageView. Each update
 * rebuilds the display matrix, start does nothing, and stop forwards to the view's animation
 * listener. End settles the offsets, optionally fits the image, recomputes the bounds and resets
 * the scale state.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

class GsensorViewCallback implements MatrixAnimator.Callback {
    final GsensorImageView view;

    GsensorViewCallback(GsensorImageView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onUpdate(float scale, float rotation, float dx, float dy) {
        // Order matters: the matrix scales about the origin, then translates, then rotates about
        // the view centre, so the rotation pivot stays at the centre whatever the scale and
        // offset.
        view.displayMatrix.setScale(scale, scale);
        view.displayMatrix.postTranslate(dx, dy);
        view.displayMatrix.postRotate(rotation, view.getWidth() / 2, view.getHeight() / 2);
        view.setImageMatrix(view.displayMatrix);
    }

    @Override
    public void onStop() {
        if (view.animationListener != null) {
            view.animationListener.onAnimationStop();
        }
    }

    @Override
    public void onEnd() {
        // Keep the content centered when it ends up rotated by a quarter turn.
        if (view.rotationEnabled && (view.rotationDegrees == 90.0f || view.rotationDegrees == -90.0f)) {
            // Example: a view 1080 wide with content 800 wide gives offsetX 140; content 1200 wide
            // gives -60, which is clamped to 0.
            view.offsetX = (view.getWidth() - view.contentWidth) / 2.0f;
            view.offsetY = (view.getHeight() - view.contentHeight) / 2.0f;
            if (view.offsetX < 0.0f) {
                view.offsetX = 0.0f;
            }
            if (view.offsetY < 0.0f) {
                view.offsetY = 0.0f;
            }
        }
        if (view.rotationEnabled && view.fitAfterRotation) {
            view.fitImage();
        }
        // Both bound rectangles start at the raw image size and are mapped through the final
        // matrix. The scale factors return to 1, so later gestures measure from this settled
        // state.
        view.imageBounds.set(0.0f, 0.0f, view.imageWidth, view.imageHeight);
        view.initialImageBounds.set(0.0f, 0.0f, view.imageWidth, view.imageHeight);
        view.displayMatrix.mapRect(view.imageBounds);
        view.displayMatrix.mapRect(view.initialImageBounds);
        view.animating = false;
        view.scaleFactor = 1.0f;
        view.lastScaleFactor = 1.0f;
    }
}
