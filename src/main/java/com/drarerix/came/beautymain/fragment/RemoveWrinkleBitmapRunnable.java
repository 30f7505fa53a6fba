/*
 * Runnable that shows either the original or the edited wrinkle image in the result view and
 * passes the controller's undo availability to updateImage; without a controller it does nothing.
 */
package com.drarerix.came.beautymain.fragment;

class RemoveWrinkleBitmapRunnable implements Runnable {
    final RemoveWrinkleFragment fragment;
    final boolean showOriginal;

    RemoveWrinkleBitmapRunnable(RemoveWrinkleFragment removeWrinkleFragment, boolean showOriginal) {
        this.fragment = removeWrinkleFragment;
        this.showOriginal = showOriginal;
    }

    @Override
    public void run() {
        if (this.fragment.nativeController != null) {
            // The image is swapped only when both bitmaps exist, while updateImage still runs.
            if (!(this.fragment.nativeController.getOriginalBitmap() == null || this.fragment.nativeController.getShowBitmap() == null)) {
                this.fragment.resultView.setImageBitmap(this.showOriginal ? this.fragment.nativeController.getOriginalBitmap().getImage() : this.fragment.nativeController.getShowBitmap().getImage());
            }
            this.fragment.updateImage(this.fragment.nativeController.canUndo());
        }
    }
}
