/*
 * Dialog callback that, on accept, reports success for an image whose path, face data and size it
 * was given, passing those stored values on unchanged.
 */
package com.drarerix.came.mypage.imageedit;

import com.renvozo.core.types.FaceData;
import com.drarerix.came.util.CommonDialog;

/**
 * Dialog shown for an image whose aspect ratio is out of range: accepting goes on with the image.
 */
class AspectRatioConfirmListener implements CommonDialog.DialogCallback {
    final ImageAspectCheckTask task;
    final AlbumHelper.EditImageCallback callback;
    final String path;
    final FaceData faceData;
    final int width;
    final int height;

    AspectRatioConfirmListener(ImageAspectCheckTask task, AlbumHelper.EditImageCallback callback, String path,
                               FaceData faceData, int width, int height) {
        this.task = task;
        this.callback = callback;
        this.path = path;
        this.faceData = faceData;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onAccept() {
        callback.onResult(AlbumHelper.RESULT_SUCCESS, path, faceData, width, height);
    }

    /**
     * Refusing does nothing, so the edit callback is not called for this image from here.
     */
    @Override
    public void onRefuse() {
    }
}
