// Stand-in for the native dark-circle remover: it leaves the image as it is.
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class RemoveBlackEyeProcessor extends NativeBaseClass {

    public static boolean autoRemoveBlackEye(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, float alpha) {
        return bitmap != null && !bitmap.isRecycled() && faceData != null && faceData.getFaceCount() > 0;
    }

    public static boolean removeBlackEye(NativeBitmap bitmap, Bitmap mask) {
        return bitmap != null && !bitmap.isRecycled() && mask != null;
    }
}
