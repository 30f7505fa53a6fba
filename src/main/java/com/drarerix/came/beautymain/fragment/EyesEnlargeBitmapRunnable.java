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

            fragment.setUndoEnabled(fragment.controller3.canUndo());
            fragment.setContrastButtonEnabled(fragment.controller3.canUndo());

            // With the hot area on, the face was chosen there, so the face picker is not asked for.
            if (fragment.controller3.getImageManager().isHotAreaEnabled()) {
                fragment.controller3.setFaceEnabled(false);
            }
            boolean isFacePointValid = fragment.controller3.isFaceReady();
            // When a reset was asked for and a face is waiting to be chosen, the face picker opens
            // (as refreshHandMode does) and the request is cleared.
            if (resetAfterCheck && isFacePointValid) {
                fragment.showFaceSelect();
                fragment.controller3.setFaceEnabled(false);
            }
        }
    }

    /**
     * isReApply shows the original image instead of the result. reset asks for the face picker when a face is waiting to be chosen.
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
