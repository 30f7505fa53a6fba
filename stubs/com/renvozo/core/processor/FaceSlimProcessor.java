// Stand-in for the native face slimming: it leaves the image as it is.
package com.renvozo.core.processor;

import android.graphics.PointF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.NativeBitmap;

public class FaceSlimProcessor extends NativeBaseClass {

    public static boolean autoSlimFace(NativeBitmap bitmap, InterPoint interPoint, float strength) {
        return bitmap != null && !bitmap.isRecycled() && interPoint != null;
    }

    public static boolean renderProc(NativeBitmap bitmap, PointF start, PointF end, float strength, int type) {
        return bitmap != null && !bitmap.isRecycled() && start != null && end != null;
    }
}
