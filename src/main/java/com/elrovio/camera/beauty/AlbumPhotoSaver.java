package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ImageFileUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.elrovio.camera.fastcapture.SelfiePhotoData;

/**
 * Writes a rendered photo (and the photo as taken) to the album and records where they went.
 */
public class AlbumPhotoSaver {

    public boolean savePhoto(SelfiePhotoData photoData, Bitmap bitmap) {
        return savePhoto(photoData, bitmap, false);
    }

    /** With original, the photo as taken is written next to it. */
    public boolean savePhoto(SelfiePhotoData photoData, Bitmap bitmap, boolean original) {
        if (photoData == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        String path = AppPaths.getSaveImagePath();
        if (!ImageFileUtils.saveBitmap(bitmap, path, false)) {
            return false;
        }
        if (original && photoData.getGlOriBitmap() != null) {
            String originalPath = AppPaths.getOrgImagePath();
            if (ImageFileUtils.saveBitmap(photoData.getGlOriBitmap(), originalPath, false)) {
                photoData.setmSaveOriginalPath(originalPath);
            }
        }
        // set last: a save path tells the confirm screen that the photo is saved
        photoData.setmSavePath(path);
        return true;
    }
}
