// Stand-in for the GL makeup renderer of photos (a host): it builds no render passes, so photos pass through unchanged.
package com.drarerix.came.mypage.makeup;

import com.drarerix.came.widget.NativeBitmapFilter;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the GL passes that draw a photo's makeup (see MakeupRenderConfig) and applies the face
 * effect to a photo.
 */
public final class MakeupRenderHelper {

    private MakeupRenderHelper() {
    }

    /** The makeup passes for the bitmap; the stand-in has no GL makeup engine and returns none. */
    public static List<NativeBitmapFilter.FilterPass> createRenderers(NativeBitmap target, MakeupRenderConfig config,
                                                                      FaceData faceData) {
        return new ArrayList<>();
    }

    /** The bitmap with the face effect drawn; the stand-in returns it unchanged. */
    public static NativeBitmap applyFaceEffect(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint) {
        return bitmap;
    }
}
