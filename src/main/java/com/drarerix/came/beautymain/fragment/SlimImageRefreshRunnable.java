/*
 * Syncs the slim screen with its processor: shows the original or processed bitmap when both exist
 * and updates the seek bar and compare button. It then plays the finger animation if
 * isSlimVideoShown is set.
 */
package com.drarerix.came.beautymain.fragment;

class SlimImageRefreshRunnable implements Runnable {
    final SlimFragment fragment;
    final boolean showOriginal;

    SlimImageRefreshRunnable(SlimFragment slimFragment, boolean showOriginal) {
        this.fragment = slimFragment;
        this.showOriginal = showOriginal;
    }

    public void run() {
        if (this.fragment.slimFaceProcessor != null) {
            if (!(this.fragment.slimFaceProcessor.getShowBitmap() == null || this.fragment.slimFaceProcessor.getOriginalBitmap() == null)) {
                this.fragment.slimImageView.setImageBitmap(this.showOriginal ? this.fragment.slimFaceProcessor.getOriginalBitmap().getImage() : this.fragment.slimFaceProcessor.getShowBitmap().getImage());
            }
            this.fragment.autoSeekBar.setProgress(this.fragment.slimFaceProcessor.getProgressValue());
            this.fragment.setContrastButtonEnabled(this.fragment.slimFaceProcessor.canUndo());
        }
        // This check runs even when slimFaceProcessor is null; the flag is cleared before the
        // animation, so each setting of the flag plays it once.
        if (this.fragment.isSlimVideoShown) {
            this.fragment.isSlimVideoShown = false;
            this.fragment.showFingerAnimation();
        }
    }
}
