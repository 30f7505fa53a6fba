// Stand-in for the native skin beautifier: it leaves the image as it is.
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class BeautyProcessor extends NativeBaseClass {

    public static boolean skinBeautyInternational(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint, int mode, float alpha) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static boolean skinBeautyInternational(Bitmap bitmap, FaceData faceData, InterPoint interPoint, int mode, float alpha) {
        return bitmap != null && !bitmap.isRecycled();
    }
}
