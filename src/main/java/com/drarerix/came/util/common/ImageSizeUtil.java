package com.drarerix.came.util.common;

import android.graphics.BitmapFactory;

/**
 * Reads an encoded image's size without decoding its pixels.
 */
public class ImageSizeUtil {

    /**
     * Returns {width, height}, or null when the data is no image.
     */
    public static int[] getImageSize(byte[] data) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
