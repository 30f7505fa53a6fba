package com.drarerix.came.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes images at a reduced size, scales bitmaps and writes them to the cache folder.
 */
public class ImageScaler {

    private static final int MAX_SIDE = 1920;

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least the
     * requested size; with exact set the result is then scaled to fit the request.
     */
    public static Bitmap loadBitmap(Context context, String path, int reqWidth, int reqHeight, boolean exact) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && exact) {
            bitmap = scaleToFit(bitmap, reqWidth, reqHeight, true, true);
        }
        return bitmap;
    }

    public static Bitmap loadScaledBitmap(Context context, String path, boolean exact) {
        return loadBitmap(context, path, MAX_SIDE, MAX_SIDE, exact);
    }

    /**
     * Scales the bitmap to fit inside maxWidth x maxHeight keeping its ratio; a smaller bitmap
     * is enlarged only when enlarge is set. The source is recycled when recycle is set and a new
     * bitmap was made.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight, boolean enlarge, boolean recycle) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale == 1f || (scale > 1f && !enlarge)) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (recycle && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes the bitmap as a JPEG into the cache folder and returns its path, or null.
     */
    public static String saveToFile(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "scaled_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
