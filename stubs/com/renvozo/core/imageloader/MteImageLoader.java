// Stand-in for the native image loader: decodes and saves with android.graphics.BitmapFactory and Bitmap.compress.
package com.renvozo.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.renvozo.core.types.NativeBitmap;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class MteImageLoader {

    public static NativeBitmap loadImageFromFileToNativeBitmap(String path, int maxSize) {
        return loadImageFromFileToNativeBitmap(path, maxSize, true, false);
    }

    /**
     * Decodes the file so that its longer side is at most maxSize (no limit when maxSize is 0 or
     * less), turned upright from its EXIF orientation when autoRotate is set.
     */
    public static NativeBitmap loadImageFromFileToNativeBitmap(String path, int maxSize, boolean autoRotate, boolean ignored) {
        Bitmap bitmap = loadImageFromFileToBitmap(path, maxSize, autoRotate, ignored);
        NativeBitmap nativeBitmap = NativeBitmap.createBitmap();
        nativeBitmap.setImage(bitmap);
        return nativeBitmap;
    }

    public static Bitmap loadImageFromFileToBitmap(String path, int maxSize, boolean autoRotate, boolean ignored) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxSize);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = fit(BitmapFactory.decodeFile(path, options), maxSize);
        if (bitmap != null && autoRotate) {
            try {
                bitmap = orient(bitmap, new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static NativeBitmap loadImageFromMemoryToNativeBitmap(byte[] data, int maxSize, boolean autoRotate, boolean ignored) {
        NativeBitmap nativeBitmap = NativeBitmap.createBitmap();
        if (data == null) {
            return nativeBitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, maxSize);
        options.inJustDecodeBounds = false;
        nativeBitmap.setImage(fit(BitmapFactory.decodeByteArray(data, 0, data.length, options), maxSize));
        return nativeBitmap;
    }

    /** Saves as PNG when the path ends in .png, else as JPEG of the given quality. */
    public static boolean saveImageToDisk(NativeBitmap bitmap, String path, int quality) {
        Bitmap image = bitmap == null ? null : bitmap.getImage();
        if (image == null || path == null) {
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            return image.compress(format, quality, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            image.recycle();
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int maxSize) {
        int sample = 1;
        int longer = Math.max(options.outWidth, options.outHeight);
        while (maxSize > 0 && longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap fit(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = bitmap;
        if (maxSize > 0 && longer > maxSize) {
            float scale = maxSize / (float) longer;
            result = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return result.getConfig() == Bitmap.Config.ARGB_8888 && result.isMutable() ? result : result.copy(Bitmap.Config.ARGB_8888, true);
    }

    private static Bitmap orient(Bitmap bitmap, int orientation) {
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true).copy(Bitmap.Config.ARGB_8888, true);
    }
}
