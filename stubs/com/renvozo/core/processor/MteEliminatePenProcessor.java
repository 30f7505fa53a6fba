// Stand-in for the native eliminate pen: it leaves the image as it is.
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NativeBitmap;

public class MteEliminatePenProcessor extends NativeBaseClass {

    public static boolean eliminatePen(NativeBitmap bitmap, Bitmap mask) {
        return bitmap != null && !bitmap.isRecycled() && mask != null;
    }
}
