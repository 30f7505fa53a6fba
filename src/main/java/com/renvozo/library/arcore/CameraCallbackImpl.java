/*
 * Forwards preview-controller geometry callbacks to the camera's coverManager. On a size change it
 * first copies the image rect into the camera's previewRect, so previewRect already holds the new
 * value during the dispatch.
 */
package com.renvozo.library.arcore;

import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.library.camera.PreviewController;

/**
 * onPreviewRectChanged 和 onPreviewSizeChanged 回调
 */
class CameraCallbackImpl implements PreviewController.Callback {
    final ArCoreCameraImpl camera;

    CameraCallbackImpl(ArCoreCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void onPreviewRectChanged(RectF offset) {
        camera.coverManager.dispatchValidRectOnTextureChange(offset);
    }

    @Override
    public void onPreviewSizeChanged(RectF viewRect, boolean sizeChanged, Rect imageRect, boolean rotationChanged, Rect realImageRect) {
        camera.previewRect.set(imageRect);
        camera.coverManager.dispatchValidRectChange(viewRect, sizeChanged, imageRect, rotationChanged, realImageRect);
    }

}
