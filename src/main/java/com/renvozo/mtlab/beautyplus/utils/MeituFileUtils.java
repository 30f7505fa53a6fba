/*
 * Writes a Bitmap to disk as a PPM or BMP image. savePpm and saveAsBmp hand it to native routines
 * in beautyplusJNI, which the static block loads when the class is first used. writePpmFile works
 * in Java: it cuts each pixel to three bytes and puts a binary PPM header in front.
 */
package com.renvozo.mtlab.beautyplus.utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MeituFileUtils {
    static {
        // Load errors are only printed, so a missing library shows up later as an
        // UnsatisfiedLinkError on the first native call.
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("beautyplusJNI");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static byte[] toRgbBytes(Bitmap bitmap) {
        int size = bitmap.getByteCount();
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        bitmap.copyPixelsToBuffer(byteBuffer);

        byte[] bytes = byteBuffer.array();
        // Assumes four bytes per pixel, as in ARGB_8888, and keeps the first three bytes of each.
        // For example, a 2x1 bitmap gives 8 bytes in and 6 bytes out.
        int wh = bytes.length / 4;
        byte[] rgbBytes = new byte[wh * 3];
        for (int i = 0; i < wh; ++i) {
            int a = i * 3;
            int b = i * 4;
            rgbBytes[a + 0] = bytes[b + 0];
            rgbBytes[a + 1] = bytes[b + 1];
            rgbBytes[a + 2] = bytes[b + 2];
        }

        return rgbBytes;
    }


    /**
     * Save rgba to ppm
     *
     * @param filePath_ file path
     * @param bitmap    non premultiply image
     * @return return true if success
     */
    public static boolean savePpm(String filePath_, Bitmap bitmap) {
        return native_save_rgba_as_ppm(filePath_, bitmap, bitmap.getWidth(), bitmap.getHeight());
    }


    public static boolean writePpmFile(String filePath_, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        byte[] rgbBytes = toRgbBytes(bitmap);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath_));
            BufferedOutputStream options = new BufferedOutputStream(fileOutputStream);

            // Binary P6 header with width, height and a maximum channel value of 255; the raw
            // three-byte pixels follow directly after it.
            String headerString = String.format("P6\n%d %d\n255\n", width, height);
            options.write(headerString.getBytes());

            options.write(rgbBytes);
            options.flush();

            options.close();
            fileOutputStream.close();

            // On success the caller's bitmap is recycled and can no longer be drawn or read; on
            // failure it is left alone.
            if (bitmap != null) {
                bitmap.recycle();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveAsBmp(String filePath_, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Width and height are read from the bitmap itself, so the native routine gets sizes that
        // match its pixels.
        return nativeImageToBMPFile(filePath_, bitmap, w, h);
    }

    private static native boolean native_save_rgba_as_ppm(String filePath_, Bitmap pNonPreBitmap, int width, int height);

    private static native boolean nativeImageToBMPFile(String filePath, Bitmap bitmap, int w, int h);
}
