// Stand-in for the native 3D contouring: it leaves the image as it is.
package com.renvozo.core.processor;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class FacialFeature3DProcessor extends NativeBaseClass {

    public static boolean facialFeature3D(NativeBitmap bitmap, FaceData faceData, int faceIndex, float strength) {
        return bitmap != null && !bitmap.isRecycled() && faceData != null && faceIndex < faceData.getFaceCount();
    }
}
