/*
 * Loads the thingsdet native library when the class initializes, then wraps one native model
 * handle made by the private constructor. create is the only public way to get an instance and
 * always loads the model for CATEGORY_TWO with the caller's extra string values. Each detect
 * method sends the handle, a request ID and an image, as RGBA bytes, an RGBA ByteBuffer, a Bitmap
 * or NV21 bytes, to a matching native call and returns its int result. destroy passes the handle
 * to native teardown.
 */
package com.renvozo.mtobjdetect;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.List;

public class MTThingsDetectorNative {
    static {
        System.loadLibrary("thingsdet");
    }

    public static final int CATEGORY_ONE = 1;
    public static final int CATEGORY_TWO = 2;
    public static final int CATEGORY_THREE = 3;
    private long nativeHandle;

    private MTThingsDetectorNative(int category, List<String> extendValues) {
        this.nativeHandle = this.nativeLoadModel(category, extendValues);
    }

    public static MTThingsDetectorNative create(List<String> extendValues) {
        // The other category constants are never passed by this factory.
        return new MTThingsDetectorNative(CATEGORY_TWO, extendValues);
    }

    public int detectRgbaBytes(long requestID, byte[] rgba, int width, int height, int mirror,
                               int orientation) {
        return this.nativeDetectRGBAByteArray(this.nativeHandle, requestID, rgba, width, height,
                mirror, orientation);
    }

    /**
     * Unlike the other detect methods, no width, height, mirror or orientation is passed; only the
     * Bitmap and request ID go to native code.
     */
    public int detectBitmap(long requestID, Bitmap rgbaBitmap) {
        return this.nativeDetectBitmap(this.nativeHandle, requestID, rgbaBitmap);
    }

    public int detectRgba(long requestID, ByteBuffer  rgba, int width, int height, int  mirror,
                          int orientation) {
        return this.nativeDetectRGBA(this.nativeHandle, requestID, rgba, width, height, mirror, orientation);
    }

    public int detectNv21(long requestID, byte[] nv21, int width, int height, int  mirror,
                          int orientation) {
        return this.nativeDetectNV21(this.nativeHandle, requestID, nv21, width, height, mirror,
                orientation);
    }

    public void destroy() {
        this.nativeDestroy(this.nativeHandle);
    }

    public native void nativeDestroy(long nativeHandle);

    public native int nativeDetectBitmap(long nativeHandle, long requestID, Bitmap rgbaBitmap);

    public native int nativeDetectNV21(long nativeHandle, long requestID, byte[] nv21, int width, int height, int mirror, int orientation);

    public native int nativeDetectRGBA(long nativeHandle, long requestID, ByteBuffer rgba, int width, int height, int mirror, int orientation);

    public native int nativeDetectRGBAByteArray(long nativeHandle, long requestID, byte[] rgba, int width, int height, int mirror, int orientation);

    public native long nativeLoadModel(int category, List<String> extendValues);

    public native void nativeSetLogEnable(boolean enable);
}
