/*
 * The sized decoders first read only the bounds, then decode again with a power-of-two
 * inSampleSize chosen by sampleSize. An OutOfMemoryError during decoding gives null instead of
 * propagating. Each transform returns its input untouched when that input is null or recycled, or
 * when the request is a no-op. Otherwise it routes through done, which recycles the source only if
 * a different bitmap came back. Callers must keep the returned bitmap, and with recycle set they
 * must drop the source whenever the result differs from it.
 */
package com.renvozo.library.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers: validity, decoding within a size, saving, and the plain transforms (scale, crop,
 * rotate, mirror, round corners). The transforms with a {@code recycle} flag recycle the source when
 * they made a new bitmap.
 */
public class BitmapUtils {

    /**
     * Static helpers only.
     */
    private BitmapUtils() {
    }

    public static boolean isValid(Bitmap bitmap) {
        // Null and recycled bitmaps both count as invalid; release and every transform skip them.
        return bitmap != null && !bitmap.isRecycled();
    }

    public static void release(Bitmap bitmap) {
        if (isValid(bitmap)) {
            bitmap.recycle();
        }
    }

    /**
     * Returns {width, height} of the image file, or {0, 0} when it cannot be read.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Math.max turns any negative size left by an unreadable file into 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** Decodes an image from the app's assets, or null when it cannot be read. */
    public static Bitmap loadFromAssets(Context context, String path) {
        // try-with-resources closes the asset stream. A missing asset (IOException) and an
        // OutOfMemoryError both give null.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Decodes the file with the largest power-of-two sampling that keeps it at least maxWidth x
     * maxHeight (so it is at most about twice that size).
     */
    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If the bounds could not be read, the sizes are not positive and sampleSize returns 1.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        // This must be reset, or the second decode would again read only the bounds and return no
        // pixels.
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeFromBytes(byte[] data, int maxWidth, int maxHeight) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        if (width <= 0 || height <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return sample;
        }
        // The sample doubles only while both halved sides stay at or above the limits. For a
        // 4000x3000 image and a 1000x1000 limit, sample 2 gives 2000x1500, which passes. Sample 4
        // gives 1000x750, which fails because 750 < 1000, so the result is 2. Any non-positive
        // input returns 1, meaning no subsampling.
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Writes the bitmap to path (quality 100), making the parent folders; true when written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        // Returns false without touching the disk.
        if (!isValid(bitmap) || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is ignored. If the folder is still missing, FileOutputStream
            // throws FileNotFoundException, an IOException, and the method returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress can return false without throwing; that value becomes the result.
            boolean written = bitmap.compress(format, 100, out);
            out.flush();
            return written;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failure on close is ignored because the result is already decided.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static Bitmap done(Bitmap source, Bitmap result, boolean recycle) {
        // The identity check matters because createBitmap and createScaledBitmap may hand back the
        // source itself; without it, the returned bitmap would be recycled.
        if (recycle && result != source) {
            source.recycle();
        }
        return result;
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean recycle) {
        // A non-positive target size returns the input as it is and never recycles it.
        if (!isValid(bitmap) || width <= 0 || height <= 0) {
            return bitmap;
        }
        return done(bitmap, Bitmap.createScaledBitmap(bitmap, width, height, true), recycle);
    }

    /**
     * With keepRatio the bitmap is scaled to fit inside width x height with its aspect ratio kept.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean keepRatio, boolean recycle) {
        // Without keepRatio, the bitmap is stretched to exactly width x height.
        if (!keepRatio || !isValid(bitmap)) {
            return scale(bitmap, width, height, recycle);
        }
        // The smaller ratio makes both sides fit. For 400x200 into 100x100, the ratio is min(0.25,
        // 0.5) = 0.25, giving 100x50. Math.max keeps each side at least 1 pixel.
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), recycle);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, boolean recycle) {
        if (!isValid(bitmap)) {
            return bitmap;
        }
        // For 300x201 at scale 0.5: 150 and round(100.5) = 101, so the result is 150x101.
        return scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), recycle);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        if (!isValid(bitmap)) {
            return bitmap;
        }
        // There is no clamping and no recycle flag. The rectangle must lie inside the bitmap, or
        // Bitmap.createBitmap throws IllegalArgumentException.
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        // The source is never recycled by this overload.
        return rotate(bitmap, degrees, false);
    }

    public static Bitmap rotate(Bitmap bitmap, float degrees, boolean recycle) {
        // Any multiple of 360, such as 0, 720 or -360, leaves the bitmap as it is. A 90-degree
        // turn swaps width and height in the result.
        if (!isValid(bitmap) || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return done(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), recycle);
    }

    /**
     * Flips the bitmap left to right.
     */
    public static Bitmap mirror(Bitmap bitmap, boolean recycle) {
        if (!isValid(bitmap)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // setScale(-1, 1) flips about the y axis; createBitmap shifts the result back into view,
        // so the size stays the same.
        matrix.setScale(-1, 1);
        return done(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), recycle);
    }

    public static Bitmap roundCorner(Bitmap bitmap, float radius, boolean recycle) {
        if (!isValid(bitmap)) {
            return bitmap;
        }
        // The output is always ARGB_8888, so the cut corners can be transparent whatever the
        // source's config.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as a mask. The SRC_IN bitmap draw then keeps source
        // pixels only where the mask is opaque, so swapping these two steps would leave the
        // corners uncut.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        // The output is always a new bitmap, so with recycle set the source is always recycled.
        return done(bitmap, output, recycle);
    }
}
