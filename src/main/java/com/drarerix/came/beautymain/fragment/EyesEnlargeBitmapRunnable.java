package com.drarerix.came.beautymain.fragment;

import android.graphics.Bitmap;

/**
 * 位图更新的任务。
 *
 */
class EyesEnlargeBitmapRunnable implements Runnable {

    @Override
    public void run() {
        if (fragment.eyeEnlargeProcessor != null) {
            // The image is swapped only when both images exist, and the remaining steps run either
            // way.
            if (fragment.eyeEnlargeProcessor.getOriginalBitmap() != null && fragment.eyeEnlargeProcessor.getShowBitmap() != null) {
                Bitmap bitmap;
                if (showBeforeImage) {
                    bitmap = fragment.eyeEnlargeProcessor.getOriginalBitmap().getImage();
                } else {
                    bitmap = fragment.eyeEnlargeProcessor.getShowBitmap().getImage();
                }
                fragment.aimingView.setImageBitmap(bitmap);
            }

            fragment.setUndoEnabled(fragment.eyeEnlargeProcessor.canUndo());
            fragment.setContrastButtonEnabled(fragment.eyeEnlargeProcessor.canUndo());

            // With the hot area on, the face was chosen there, so the face picker is not asked for.
            if (fragment.eyeEnlargeProcessor.getImageManager().isHotAreaEnabled()) {
                fragment.eyeEnlargeProcessor.setFaceEnabled(false);
            }
            boolean isFacePointValid = fragment.eyeEnlargeProcessor.isFaceReady();
            // When a reset was asked for and a face is waiting to be chosen, the face picker opens
            // (as refreshHandMode does) and the request is cleared.
            if (resetAfterCheck && isFacePointValid) {
                fragment.showFaceSelect();
                fragment.eyeEnlargeProcessor.setFaceEnabled(false);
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
