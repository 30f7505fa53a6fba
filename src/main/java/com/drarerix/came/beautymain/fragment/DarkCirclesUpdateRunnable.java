/*
 * Refreshes the dark-circles page from the stack controller: it shows either the original or the
 * shown bitmap, syncs the undo and contrast buttons with whether an undo step exists, and may open
 * the face picker.
 */
package com.drarerix.came.beautymain.fragment;

class DarkCirclesUpdateRunnable implements Runnable {
    final DarkCirclesFragment fragment;
    final boolean useBitmapA;
    final boolean applyResult;

    DarkCirclesUpdateRunnable(DarkCirclesFragment fragment, boolean useBitmapA, boolean applyResult) {
        this.fragment = fragment;
        this.useBitmapA = useBitmapA;
        this.applyResult = applyResult;
    }

    @Override
    public void run() {
        // Nothing is updated while the fragment has no stack controller.
        if (this.fragment.stackController != null) {
            if (this.fragment.stackController.getOriginalBitmap() != null && this.fragment.stackController.getShowBitmap() != null) {
                // useBitmapA picks the original image, otherwise the current result is shown; the
                // image is set only when both bitmaps exist.
                this.fragment.maskView.setImageBitmap(useBitmapA ? this.fragment.stackController.getOriginalBitmap().getImage() : this.fragment.stackController.getShowBitmap().getImage());
            }
            this.fragment.setUndoEnabled(this.fragment.stackController.canUndo());
            this.fragment.setContrastButtonEnabled(this.fragment.stackController.canUndo());
            boolean faceReady = this.fragment.stackController.isFaceReady();
            // The face picker opens once, on the first applied result with several faces; clearing
            // the face flag stops it opening again.
            if (applyResult && faceReady) {
                this.fragment.showFaceSelect();
                this.fragment.stackController.setFaceEnabled(false);
            }
        }
    }
}
