/*
 * Saves the movie result together with a copy of its source image. The source is written as the
 * user's original until one such write succeeds, and otherwise to a backup path. isSameParams
 * compares a bean with the one from the last successful save, so callers can skip saving the same
 * look twice.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.drarerix.came.statistics.FaceStatistics;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ImageFileUtils;

public class MovieSaveHelper {
    private MovieBean lastBean;
    private boolean originalSaved;

    /**
     * Returns false when either bean is null; otherwise level, mode, filter id and filter alpha
     * must all match.
     */
    public boolean isSameParams(MovieBean bean) {
        return lastBean != null
                && bean != null
                && lastBean.getLevel() == bean.getLevel()
                && lastBean.getMode() == bean.getMode()
                && bean.getFilterId() == lastBean.getFilterId()
                && bean.getFilterAlpha() == lastBean.getFilterAlpha();
    }

    public boolean saveMovie(Bitmap originalBitmap, Bitmap movieBitmap, @NonNull SelfiePhotoData photoData, MovieBean currentBean) {
        if (currentBean == null || movieBitmap == null || movieBitmap.isRecycled()) {
            return false;
        }
        // originalSaved takes the write result, so a failed write is tried again on the next call;
        // album photos, and photos that do not need the original, go to the backup path instead.
        if (photoData.ismNeedSaveOriginal() && !photoData.ismFromAlbum() && !originalSaved) {
            photoData.setmSaveOriginalPath(AppPaths.getOrgImagePath());
            originalSaved = ImageFileUtils.saveBitmap(originalBitmap, photoData.getmSaveOriginalPath(), false);
            photoData.setBackUpPath(photoData.getmSaveOriginalPath());
        } else {
            final String backUpPath = AppPaths.getBackupImagePath();
            ImageFileUtils.saveBitmap(originalBitmap, backUpPath, false);
            photoData.setBackUpPath(backUpPath);
        }
        photoData.setmSavePath(AppPaths.getSaveImagePath());
        // lastBean changes only when the movie image was written, so a failed save never counts as
        // the same parameters.
        if (ImageFileUtils.saveBitmap(movieBitmap, photoData.getmSavePath(), false)) {
            lastBean = currentBean.clone();
            FaceStatistics.reportFromBitmap(movieBitmap);
            return true;
        } else {
            return false;
        }
    }
}
