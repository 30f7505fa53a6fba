// Stand-in for the native eye brightening: it leaves the image as it is.
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class EyeBrightProcessor extends NativeBaseClass {

    public static boolean autoBrightEyeOstu(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, float alpha) {
        return bitmap != null && !bitmap.isRecycled() && faceData != null && faceData.getFaceCount() > 0;
    }

    public static boolean autoBrightEyeOstu(Bitmap bitmap, FaceData faceData, InterPoint interPoint, float alpha) {
        return bitmap != null && !bitmap.isRecycled() && faceData != null && faceData.getFaceCount() > 0;
    }

    public static boolean brightProc(NativeBitmap bitmap, int level, int radius) {
        return bitmap != null && !bitmap.isRecycled();
    }
}
