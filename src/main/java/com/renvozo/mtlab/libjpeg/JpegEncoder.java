package com.renvozo.mtlab.libjpeg;

import android.graphics.Bitmap;

public class JpegEncoder {
    static {
        // Loads the native library when the class first loads; the native method fails if it is
        // missing.
        System.loadLibrary("mtjpeg-turbo");
    }
    public static native byte[] compressBitmapToMemory(Bitmap bitmap, int quality);
}
