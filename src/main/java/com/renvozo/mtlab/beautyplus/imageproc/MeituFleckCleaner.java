/*
 * Cleans flecks from a bitmap in one static native call. The static block tries gnustl_shared and
 * c++_shared separately, logging each failure, and then loads yuv and beautyplusJNI together.
 * cleanFleck passes mode and params through unchecked, logs a failure and returns the native
 * result unchanged.
 */
package com.renvozo.mtlab.beautyplus.imageproc;

import android.graphics.Bitmap;
import android.util.Log;

import com.renvozo.core.types.NDebug;

public class MeituFleckCleaner
{

    static {
        try {
            System.loadLibrary("gnustl_shared");
        } catch (Throwable throwable) {
            Log.e("MeituFleckCleaner", "gnustl_shared load fail");
            throwable.printStackTrace();
        }
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable throwable) {
            Log.e("MeituFleckCleaner", "c++_shared load fail");
            throwable.printStackTrace();
        }

        try {
            // Both libraries share one try block, so a yuv failure skips loading beautyplusJNI.
            System.loadLibrary("yuv");
            System.loadLibrary("beautyplusJNI");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean cleanFleck(Bitmap inImage, Bitmap outImage,  int mode, float[] params)
    {
        boolean result = MeituFleckCleaner.nativeRunEffect(inImage, outImage, mode, params);
        if(!result) {
            NDebug.d(NDebug.TAG, "Fail to clean fleck!");
        }
        return result;
    }

    private native static boolean nativeRunEffect(Bitmap inImage, Bitmap outImage, int mode, float[] params);

}
