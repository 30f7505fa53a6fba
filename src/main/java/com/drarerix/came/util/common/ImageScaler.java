package com.drarerix.came.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.core.types.NativeBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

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

    /**
     * Copies a camera frame of RGBA bytes (rowStride bytes a row, at least width * 4) into a
     * picture the face detector takes; the buffer is read from position 0.
     */
    public static NativeBitmap toBitmap(ByteBuffer buffer, int width, int height, int rowStride) {
        if (buffer == null || width <= 0 || height <= 0) {
            return null;
        }
        int stride = Math.max(rowStride, width * 4);
        if (buffer.capacity() < stride * (height - 1) + width * 4) {
            return null;
        }
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * stride;
            for (int x = 0; x < width; x++) {
                int p = row + x * 4;
                int r = buffer.get(p) & 0xff;
                int g = buffer.get(p + 1) & 0xff;
                int b = buffer.get(p + 2) & 0xff;
                int a = buffer.get(p + 3) & 0xff;
                argb[y * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        return NativeBitmap.createBitmap(bitmap);
    }
}
