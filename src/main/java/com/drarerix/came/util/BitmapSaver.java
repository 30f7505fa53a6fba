package com.drarerix.came.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.utils.bitmap.BitmapUtils;

/**
 * Writes images to files: PNG when the path ends in .png, else JPEG.
 */
public class BitmapSaver {

    public interface SaveListener {
        void onSaved(String path);
    }

    /**
     * Writes the bitmap; a positive exif orientation is stored with it.
     */
    public static boolean save(Bitmap bitmap, int exifOrientation, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        boolean saved = BitmapUtils.saveBitmap(bitmap, path, format);
        if (saved && exifOrientation > 0) {
            ExifUtil.setExifOrientation(path, exifOrientation);
        }
        return saved;
    }

    public static boolean saveBitmap(NativeBitmap bitmap, String path) {
        return bitmap != null && save(bitmap.getImage(), 0, path);
    }

    /**
     * Writes the image with the records of the edits made on it in its exif description, then tells
     * the listener the path.
     */
    public static boolean saveBitmap(NativeBitmap bitmap, String path, SaveListener listener, String records) {
        if (!saveBitmap(bitmap, path)) {
            return false;
        }
        if (!TextUtils.isEmpty(records)) {
            ExifUtil.setImageDescription(path, records);
        }
        if (listener != null) {
            listener.onSaved(path);
        }
        return true;
    }
}
