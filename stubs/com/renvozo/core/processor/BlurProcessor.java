// Stand-in for the native blur effects: they leave the image as it is.
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class BlurProcessor extends NativeBaseClass {

    private static boolean valid(NativeBitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    private static boolean valid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static boolean stackBlur_bitmap(Bitmap bitmap, int radius) {
        return valid(bitmap);
    }

    public static boolean stackBlur_bitmap(Bitmap bitmap, int radius, boolean keepAlpha) {
        return valid(bitmap);
    }

    public static boolean gaussianBlurGL(NativeBitmap bitmap, float ratio) {
        return valid(bitmap);
    }

    public static boolean radiusZoomBlur(NativeBitmap bitmap, int radius) {
        return valid(bitmap);
    }

    public static boolean flareBlur(NativeBitmap bitmap, Bitmap kernel, int radius) {
        return valid(bitmap);
    }

    public static boolean mosaicBlock(NativeBitmap bitmap, int blockSize) {
        return valid(bitmap);
    }

    public static boolean motionBlur(NativeBitmap bitmap, float angle, float intensity) {
        return valid(bitmap);
    }

    public static boolean defocus(NativeBitmap bitmap, FaceData faceData, NativeBitmap mask, String maskFilePath,
                                  String elementPointsPath, int mode, float ratio, int lightSpot) {
        return valid(bitmap);
    }
}
