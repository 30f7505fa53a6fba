/*
 * Decodes, scales, rotates, encodes and saves Android bitmaps. The file and byte-array decoders
 * first read only the image bounds and turn a pixel budget into an inSampleSize through
 * computeRawSampleSize and computeSampleSize. Only then do they decode the pixels, and file
 * decodes are also turned upright from their EXIF orientation. A width or height of -1 means no
 * limit. Most failures end in null or false with the exception printed, rather than being thrown.
 */
package com.renvozo.library.account.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    //---------------------- bitmap to base64
    public static String encodeToBase64(Bitmap bitmap) {

        // A null or recycled bitmap yields an empty string, while an IOException below yields null
        // instead.
        if (!isValid(bitmap)) return "";

        String base64Image = null;

        ByteArrayOutputStream baos = null;

        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                // The output is always JPEG at quality 100, so any alpha channel is lost;
                // Base64.DEFAULT then breaks the text into lines with newlines.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                final byte[] bitmapBytes = baos.toByteArray();
                base64Image = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return base64Image;
    }

    /**
     * The sample size ends up 1 here: with both limits at -1, computeRawSampleSize returns 1, so
     * the file decodes at full size before EXIF rotation.
     */
    public static Bitmap decodeFile(final String filename) {
        return decodeFileInternal(filename, -1, -1, -1);
    }

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * width, when given, sets roundedSize to the smaller image side divided by width; height is a
     * maximum pixel count; -1 disables either. Example from decodeScaledFile(f, 1000, 1000) on a
     * 4000x3000 image: width is -1 and height is 1,000,000. initialSize = ceil(sqrt(12,000,000 /
     * 1,000,000)) = ceil(3.46) = 4 and roundedSize stays 128, so the width == -1 branch returns 4.
     */
    private static int computeRawSampleSize(BitmapFactory.Options options,
                                            int width, int height) {
        int w = options.outWidth;
        int h = options.outHeight;

        int initialSize;
        int roundedSize;
        if (height == -1) {
            initialSize = 1;
        } else {
            initialSize = (int) Math.ceil(Math.sqrt((double) w * h
                    / (double) height));
        }

        if (width == -1) {
            roundedSize = 128;
        } else {
            int min = (int) Math.min(Math.floor(w / (double) width),
                    Math.floor(h / (double) width));
            roundedSize = min;
        }

        if (roundedSize < initialSize) {
            return initialSize;
        }

        if (height == -1 && width == -1) {
            return 1;
        } else if (width == -1) {
            return initialSize;
        }
        return roundedSize;
    }

    /**
     * Width and height are multiplied into a pixel budget and not kept as sides, so 1000x1000 and
     * 2000x500 give the same sample size; very large arguments can overflow the int product.
     */
    public static Bitmap decodeScaledFile(String filename, int width,
                                          int height) {
        return decodeFileInternal(filename, -1, width * height, -1);
    }

    private static Bitmap decodeFileInternal(String filename, int minResolution, int maxResolution, int inSampleSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels, because the
        // sample size must be known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        // A positive inSampleSize is used as given; decodeFile and decodeScaledFile both pass -1,
        // so for them it is computed.
        if (inSampleSize > 0) {
            options.inSampleSize = inSampleSize;
        } else {
            options.inSampleSize = computeSampleSize(options, minResolution, maxResolution);
        }
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filename, options);
        } catch (Exception e) {
            return null;
        }
        // Rotation replaces the decoded bitmap and recycles the unrotated one, so only the upright
        // copy is returned.
        int orientation = readExifOrientation(filename);
        if (bitmap != null && orientation != ExifInterface.ORIENTATION_NORMAL) {
            bitmap = rotateByOrientation(bitmap, orientation, true);
        }
        return bitmap;
    }

    /**
     * Returns null when orientation is ORIENTATION_NORMAL, so callers pass only other values, as
     * decodeFileInternal does. An orientation not listed below leaves an identity matrix, which
     * makes a plain copy.
     */
    public static Bitmap rotateByOrientation(Bitmap sourceBitmap, int orientation, boolean recycle) {
        Bitmap tmpBitmap = null;
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            Matrix m = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.preRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    m.preRotate(270);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.preRotate(90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    // 水平翻转
                    m.preScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    // 垂直翻转
                    m.preScale(1, -1);
                    break;
                // Transpose and transverse combine a quarter turn with a mirror; because preRotate
                // and preScale prepend, the call order decides which is applied first, and
                // swapping the two lines changes the result.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    m.preRotate(90);
                    m.preScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    m.preScale(-1, 1);
                    m.preRotate(90);
                    break;
            }

            if (m.isIdentity()) {
                tmpBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), null, false);
            } else {
                tmpBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
            }

            // createBitmap can return the source itself when nothing changes, so the source is
            // recycled only when a new bitmap was made.
            if (recycle && tmpBitmap != sourceBitmap) {
                sourceBitmap.recycle();
            }
        }
        return tmpBitmap;
    }

    public static int readExifOrientation(String filePath) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            final ExifInterface exif = new ExifInterface(filePath);
            // A missing tag makes getAttribute return null and parseInt throw; the catch then
            // keeps ORIENTATION_NORMAL.
            orientation = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
            if (orientation == ExifInterface.ORIENTATION_UNDEFINED) {
                orientation = ExifInterface.ORIENTATION_NORMAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orientation;
    }

    public static boolean saveBitmap(
            Bitmap sourceImage, String filePath, Bitmap.CompressFormat format) {
        File savedFile = new File(filePath);
        boolean result = false;
        try {
            // An existing file is not an error: createNewFile returns false, but the file is still
            // opened and overwritten, and result is later replaced by the outcome of flush and
            // close.
            result = savedFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(savedFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        sourceImage.compress(format, 100, fos);
        try {
            fos.flush();
            fos.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public static Bitmap decodeByteArray(byte[] bitmap) {
        return decodeByteArrayScaled(bitmap, -1, -1);
    }

    public static Bitmap decodeByteArrayScaled(byte[] bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(bitmap, 0, bitmap.length);
        Bitmap result;
        // Either dimension at -1 means a full-size decode; only when both are set is the pixel
        // budget of width times height applied.
        if (height == -1 || width == -1) {
            result = decodeStream(bais);
        } else {
            result = decodeStreamScaled(bais, width, height);
        }

        try {
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The stream is read twice, once for bounds and again after reset for pixels, so it must
     * support mark and reset. The ByteArrayInputStream from decodeByteArrayScaled rewinds to its
     * start.
     */
    public static Bitmap decodeStreamScaled(InputStream stream, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = true;
        Rect outTmpRect = new Rect();

        BitmapFactory.decodeStream(stream,
                outTmpRect, options);

        try {
            stream.reset();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        int targetSize = width * height;
        // The minimum side is disabled and targetSize is the maximum pixel count; inScaled false
        // keeps density scaling from resizing the result again.
        options.inSampleSize = computeSampleSize(options, -1, targetSize);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(stream,
                    outTmpRect, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeStream(InputStream stream) {
        if (stream == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Rect outTmpRect = new Rect();
            bitmap = BitmapFactory.decodeStream(stream, outTmpRect,
                    options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Rounds the raw size up to a power of two when it is 8 or less, and otherwise up to a
     * multiple of 8. For example, 3 becomes 4, 5 becomes 8, 10 becomes 16 and 17 becomes 24. A raw
     * size of 0 or less returns 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int width, int height) {
        int size = computeRawSampleSize(options, width, height);
        if (size <= 8) {
            int round = 1;
            while (round < size) {
                round <<= 1;
            }
            return round;
        } else {
            return (size + 7) / 8 * 8;
        }
    }
}
