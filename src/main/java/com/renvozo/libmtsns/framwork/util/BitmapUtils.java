package com.renvozo.libmtsns.framwork.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the share SDK.
 */
public class BitmapUtils {

    /** A copy of bitmap scaled to width x height; null for a missing or recycled bitmap. */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
