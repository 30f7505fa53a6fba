/*
 * UI refresh for the narrow-nose page. It shows either the original or the processed bitmap, sets
 * the contrast button from the undo history, handles the multi-face dirty flag and face selection,
 * and plays the finger animation when hasMatrix is set.
 */
package com.drarerix.came.beautymain.fragment;

class NarrowNoseRefreshTask implements Runnable {
    final NarrowNoseFragment fragment;
    /**
     * When true, the original image is shown instead of the processed one.
     */
    final boolean showOriginal;
    /**
     * When true, face selection may be shown if several faces are found.
     */
    final boolean showRedraw;

    NarrowNoseRefreshTask(NarrowNoseFragment narrowNoseFragment, boolean showOriginal, boolean showRedraw) {
        this.fragment = narrowNoseFragment;
        this.showOriginal = showOriginal;
        this.showRedraw = showRedraw;
    }

    @Override
    public void run() {
        // With no processor the whole refresh is skipped.
        if (this.fragment.processor != null) {
            // The image is swapped only when both bitmaps exist, but the steps after this one
            // still run.
            if (!(this.fragment.processor.getOriginalBitmap() == null || this.fragment.processor.getShowBitmap() == null)) {
                this.fragment.processView.setImageBitmap(this.showOriginal ? this.fragment.processor.getOriginalBitmap().getImage() : this.fragment.processor.getShowBitmap().getImage());
            }
            this.fragment.setContrastButtonEnabled(this.fragment.processor.canUndo());
            if (this.fragment.processor.getImageManager().isHotAreaEnabled()) {
                this.fragment.processor.getImageManager().setMultiFaceDirty(false);
            }
            boolean onChange = this.fragment.processor.hasMultipleFaces();
            // Face selection shows only when the caller asked for it and hasMultipleFaces is true.
            // The dirty flag is then cleared.
            if (this.showRedraw && onChange) {
                this.fragment.showFaceSelect();
                this.fragment.processor.getImageManager().setMultiFaceDirty(false);
            }
            // hasMatrix is cleared before the animation starts, so the animation plays once until
            // the flag is set again.
            if (this.fragment.hasMatrix) {
                this.fragment.hasMatrix = false;
                this.fragment.showFingerAnimation();
            }
        }
    }
}
