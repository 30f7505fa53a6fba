// Stand-in for the native nose reshaper: it leaves the image as it is.
package com.renvozo.core.processor;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class MteNoseBeautyProcessor extends NativeBaseClass {

    public static boolean zoomWingOfNose(NativeBitmap bitmap, InterPoint interPoint, FaceData faceData, float strength) {
        return bitmap != null && !bitmap.isRecycled() && faceData != null && faceData.getFaceCount() > 0;
    }
}
