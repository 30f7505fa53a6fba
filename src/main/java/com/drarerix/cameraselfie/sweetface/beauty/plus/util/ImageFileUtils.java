package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.graphics.Bitmap;

import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures to files.
 */
public class ImageFileUtils {

    /**
     * Saves the bitmap as a JPEG at full quality, creating the folder first; with recycle the
     * bitmap is recycled afterwards. Returns whether the file was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Debug.c(e);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return saved;
    }
}
