/*
 * Brings the contour screen in line with the controller: shows the original or processed bitmap,
 * syncs the seek bar and compare button, then handles face selection and a pending deep-link
 * guide. Nothing happens until contouringController exists.
 */
package com.drarerix.came.beautymain.fragment;

class CountouringImageRefreshRunnable implements Runnable {
    final boolean resetAfterUpdate;
    final boolean showOriginal;
    final CountouringFragment fragment;

    CountouringImageRefreshRunnable(CountouringFragment countouringFragment, boolean showOriginal, boolean resetAfterUpdate) {
        this.fragment = countouringFragment;
        this.showOriginal = showOriginal;
        this.resetAfterUpdate = resetAfterUpdate;
    }

    public void run() {
        if (this.fragment.contouringController != null) {
            // The image is swapped only when both bitmaps exist; otherwise the current image stays
            // in place.
            if (!(this.fragment.contouringController.getShowBitmap() == null || this.fragment.contouringController.getOriginalBitmap() == null)) {
                this.fragment.processView.setImageBitmap(this.showOriginal ? this.fragment.contouringController.getOriginalBitmap().getImage() : this.fragment.contouringController.getShowBitmap().getImage());
            }
            this.fragment.autoSeekBar.setProgress(this.fragment.contouringController.getProgressValue());
            this.fragment.setContrastButtonEnabled(this.fragment.contouringController.canUndo());
            // With several faces, face processing is switched off before the selection step below.
            if (this.fragment.contouringController.hasMultipleFaces()) {
                this.fragment.contouringController.setFaceEnabled(false);
            }
            boolean reprocess = this.fragment.contouringController.isFaceReady();
            // Face selection is shown only when the caller asked for resetAfterUpdate and the
            // controller reports a ready face; face processing is then switched off again.
            if (this.resetAfterUpdate && reprocess) {
                this.fragment.showFaceSelect();
                this.fragment.contouringController.setFaceEnabled(false);
            }
            // deeplinkMode is a one-shot flag, cleared before the finger guide is shown so later
            // refreshes do not show it again.
            if (this.fragment.deeplinkMode) {
                this.fragment.deeplinkMode = false;
                this.fragment.showFingerGuide();
            }
        }
    }
}
