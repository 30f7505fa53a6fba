/*
 * UI refresh for one-tap beauty. When a controller exists, it shows the original or processed
 * bitmap, sets the compare button and dismisses the loading indicator.
 */
package com.drarerix.came.beautymain.fragment;

class SimpleBeautyRefreshTask implements Runnable {
    final SimpleBeautyFragment fragment;
    final boolean showOriginal;

    SimpleBeautyRefreshTask(SimpleBeautyFragment simpleBeautyFragment, boolean showOriginal) {
        this.fragment = simpleBeautyFragment;
        this.showOriginal = showOriginal;
    }

    @Override
    public void run() {
        if (this.fragment.controller != null) {
            // The image is swapped only when both bitmaps exist, but the compare button and the
            // loading indicator are still updated.
            if (!(this.fragment.controller.getOriginalBitmap() == null || this.fragment.controller.getShowBitmap() == null)) {
                this.fragment.processView.setImageBitmap(this.showOriginal ? this.fragment.controller.getOriginalBitmap().getImage() : this.fragment.controller.getShowBitmap().getImage());
            }
            // At progress 0 comparison is always disabled, whatever canUndo returns.
            if (this.fragment.levelSeekBar.getProgress() == 0) {
                this.fragment.setCompareEnabled(false);
            } else {
                this.fragment.setCompareEnabled(this.fragment.controller.canUndo());
            }
            // With no controller the loading indicator is not dismissed here.
            this.fragment.dismissLoading();
        }
    }
}
