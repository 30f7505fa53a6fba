package com.drarerix.came.beautymain.fragment;

import android.graphics.Bitmap;

/**
 * 位图更新的任务。
 *
 */
class EyesEnlargeBitmapRunnable implements Runnable {

    @Override
    public void run() {
        if (fragment.controller3 != null) {
            // The image is swapped only when both images exist, and the remaining steps run either
            // way.
            if (fragment.controller3.getOriginalBitmap() != null && fragment.controller3.getShowBitmap() != null) {
                Bitmap bitmap;
                if (showBeforeImage) {
                    bitmap = fragment.controller3.getOriginalBitmap().getImage();
                } else {
                    bitmap = fragment.controller3.getShowBitmap().getImage();
                }
                fragment.aimingView.setImageBitmap(bitmap);
            }

            fragment.setMultiFaceProcessor(fragment.controller3.getMultiFaceProcessor());

            // The hot area is hidden on every run in which it is enabled.
            if (fragment.controller3.getImageManager().isHotAreaEnabled()) {
                fragment.controller3.setHotAreaVisible(false);
            }
            boolean isFacePointValid = fragment.controller3.isFacePointValid();
            // This second hide also applies when the hot area is not enabled, as long as a reset
            // was asked for and the face points are valid.
            if (resetAfterCheck && isFacePointValid) {
                fragment.resetMask();
                fragment.controller3.setHotAreaVisible(false);
            }
        }
    }

    /**
     * isReApply shows the original image instead of the result. reset asks for a mask reset.
     */
    EyesEnlargeBitmapRunnable(EyesEnlargeFragment fragment, boolean isReApply, boolean reset) {
        this.fragment = fragment;
        this.showBeforeImage = isReApply;
        this.resetAfterCheck = reset;
    }

    final boolean showBeforeImage;
    final boolean resetAfterCheck;

    final EyesEnlargeFragment fragment;
}
