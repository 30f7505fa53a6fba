// Stand-in for the native clarity analysis: it hands back the gray values of the image.
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NativeBitmap;

public class ClarityProcessor extends NativeBaseClass {

    private static byte[] gray(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] gray = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            gray[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
        return gray;
    }

    /** The gray values of the image (the histogram result is left as given); null without an image. */
    public static byte[] getHistongramData(NativeBitmap bitmap, int[] result, int percent) {
        Bitmap image = bitmap == null ? null : bitmap.getImage();
        return image == null ? null : gray(image);
    }

    public static byte[] getGrayBlurData(NativeBitmap bitmap, int radius) {
        Bitmap image = bitmap == null ? null : bitmap.getImage();
        return image == null ? null : gray(image);
    }
}
