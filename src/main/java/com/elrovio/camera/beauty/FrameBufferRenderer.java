package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ImageFileUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.elrovio.camera.fastcapture.SelfiePhotoData;

/**
 * Writes a rendered photo to the album and records where it went.
 */
public class FrameBufferRenderer {

    public boolean savePhoto(SelfiePhotoData photoData, Bitmap bitmap) {
        if (photoData == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        String path = AppPaths.getSaveImagePath();
        if (!ImageFileUtils.saveBitmap(bitmap, path, false)) {
            return false;
        }
        photoData.setmSavePath(path);
        return true;
    }
}
