/*
 * Runnable that shows either the original or the edited acne image in the aiming view, then
 * enables the undo and contrast buttons only when the controller can undo; without a controller it
 * does nothing.
 */
package com.drarerix.came.beautymain.fragment;

class AcneBitmapRunnable implements Runnable {
    final AcneFragment fragment;
    final boolean showOriginal;

    AcneBitmapRunnable(AcneFragment acneFragment, boolean showOriginal) {
        this.fragment = acneFragment;
        this.showOriginal = showOriginal;
    }

    @Override
    public void run() {
        if (this.fragment.controller != null) {
            // The image is swapped only when both bitmaps exist, but the two button states below
            // are still updated.
            if (!(this.fragment.controller.getOriginalBitmap() == null || this.fragment.controller.getShowBitmap() == null)) {
                this.fragment.aimingImageView.setImageBitmap(this.showOriginal ? this.fragment.controller.getOriginalBitmap().getImage() : this.fragment.controller.getShowBitmap().getImage());
            }
            this.fragment.setUndoEnabled(this.fragment.controller.canUndo());
            this.fragment.setContrastButtonEnabled(this.fragment.controller.canUndo());
        }
    }
}
