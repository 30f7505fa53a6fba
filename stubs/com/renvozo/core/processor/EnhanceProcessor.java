// Stand-in for the native shadow/highlight analysis: the mask is a copy of the image.
package com.renvozo.core.processor;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NativeBitmap;

public class EnhanceProcessor extends NativeBaseClass {

    public static NativeBitmap getShadowHighLightMask(NativeBitmap bitmap, int radius) {
        return bitmap == null ? NativeBitmap.createBitmap() : bitmap.copy();
    }
}
