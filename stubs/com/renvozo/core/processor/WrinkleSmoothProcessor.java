// Stand-in for the native wrinkle smoother: it leaves the image as it is.
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NativeBitmap;

public class WrinkleSmoothProcessor extends NativeBaseClass {

    public static boolean wrinkleSmooth(NativeBitmap bitmap, Bitmap mask, int strength) {
        return bitmap != null && !bitmap.isRecycled() && mask != null;
    }
}
