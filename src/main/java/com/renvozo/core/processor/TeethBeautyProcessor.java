/*
 * Offers two image operations, each in a NativeBitmap and an Android Bitmap form. whiteProc
 * applies the lookup table at a fixed asset path through FilterProcessor.renderLutProc, with 1.0f
 * as the last argument. autoTeethBeautyOptim calls a native routine with an InterPoint handle and
 * a strength, and with skipIfFullFace set it first checks each face's landmark ratios from index
 * 84 on. Both time their work, log image size and elapsed milliseconds, and return false for a
 * null image.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

public class TeethBeautyProcessor extends NativeBaseClass {
    /**
     * Asset path handed to FilterProcessor.renderLutProc by both whiteProc overloads.
     */
    private static final String lut_teeth = "assets/style/whiteLut";

    private static native boolean nativeAutoTeethBeautyOptim(long bitmapInstance, long interPointInstance, float strength);

    private static native boolean nativeAutoTeethBeautyOptim_bitmap(Bitmap bitmap, long interPointInstance, float strength);

    /**
     * A null input is logged at error level, whereas autoTeethBeautyOptim logs a null image at
     * info level.
     */
    public static boolean whiteProc(NativeBitmap bitmap) {
        long t1 = System.currentTimeMillis();
        boolean ret = false;
        if (bitmap != null) {
            ret = FilterProcessor.renderLutProc(bitmap, lut_teeth, 1.0f);
            long t2 = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore TeethBeautyProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        } else {
            NDebug.e(NDebug.TAG, "ERROR:TeethBeautyProc whiteProc,input image is null");
        }
        return ret;
    }

    /**
     * Returns false both for a null bitmap and when the landmark check skips the native step, so
     * callers cannot tell the two cases apart from the result.
     */
    public static boolean autoTeethBeautyOptim(NativeBitmap bitmap, InterPoint interPoint, FaceData faceData, float strength, boolean skipIfFullFace) {
        boolean ret = false;
        if (bitmap != null) {
            long t1 = System.currentTimeMillis();
            boolean needOptim = true;
            if (skipIfFullFace && faceData != null && faceData.getFaceCount() > 0) {
                int type = 0;
                needOptim = true;
                // Each loop iteration reads the face at index type, so every face is inspected.
                // A point outside the image on any face clears needOptim.
                while (type < faceData.getFaceCount()) {
                    // Only points from index 84 on are checked, so a face with 84 or fewer points
                    // passes unchecked. A point at (1.02, 0.5), for example, fails because its x
                    // exceeds 1.
                    ArrayList<PointF> points = faceData.getFaceLandmarkRatio(type, 2);
                    for (int i = 84; i < points.size(); i++) {
                        PointF point = points.get(i);
                        if (point.x < 0.0f || point.y < 0.0f || point.x > 1.0f || point.y > 1.0f) {
                            needOptim = false;
                        }
                    }
                    type++;
                }
            }
            if (needOptim) {
                // A null interPoint is passed as handle 0.
                ret = nativeAutoTeethBeautyOptim(bitmap.nativeInstance(), interPoint == null ? 0 : interPoint.nativeInstance(), strength);
            }
            long t2 = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore autoTeethBeautyOptim(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        } else {
            NDebug.i(NDebug.TAG, "effectcore autoTeethBeautyOptim bitmap is null.");
        }
        return ret;
    }

    /**
     * Same behaviour as the NativeBitmap overload, passing the Android Bitmap to renderLutProc.
     */
    public static boolean whiteProc(Bitmap bitmap) {
        long t1 = System.currentTimeMillis();
        boolean ret = false;
        if (bitmap != null) {
            ret = FilterProcessor.renderLutProc(bitmap, lut_teeth, 1.0f);
            long t2 = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore TeethBeautyProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        } else {
            NDebug.e(NDebug.TAG, "ERROR:TeethBeautyProc whiteProc,input image is null");
        }
        return ret;
    }

    public static boolean autoTeethBeautyOptim(Bitmap bitmap, InterPoint interPoint, FaceData faceData, float strength, boolean skipIfFullFace) {
        boolean ret = false;
        if (bitmap != null) {
            long t1 = System.currentTimeMillis();
            boolean needOptim = true;
            if (skipIfFullFace && faceData != null && faceData.getFaceCount() > 0) {
                int type = 0;
                // needOptim2 is the running flag, and needOptim copies it at the top of every
                // pass, including the pass that breaks, so needOptim ends equal to needOptim2. For
                // example, with two faces and an out-of-range point only on face 1, needOptim is
                // still true on pass 1 and becomes false on the breaking pass where type is 2.
                boolean needOptim2 = true;
                while (true) {
                    needOptim = needOptim2;
                    if (type >= faceData.getFaceCount()) {
                        break;
                    }
                    ArrayList<PointF> points = faceData.getFaceLandmarkRatio(type, 2);
                    for (int i = 84; i < points.size(); i++) {
                        PointF point = points.get(i);
                        if (point.x < 0.0f || point.y < 0.0f || point.x > 1.0f || point.y > 1.0f) {
                            needOptim2 = false;
                        }
                    }
                    type++;
                }
            }
            if (needOptim) {
                // As in the NativeBitmap overload, a null interPoint reaches native code as handle
                // 0, and the Bitmap itself is passed instead of a handle.
                ret = nativeAutoTeethBeautyOptim_bitmap(bitmap, interPoint == null ? 0 : interPoint.nativeInstance(), strength);
            }
            long t2 = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore autoTeethBeautyOptim(" + bitmap.getWidth() + "*" + bitmap.getHeight() + ") use" + (t2 - t1) + " ms");
        } else {
            NDebug.i(NDebug.TAG, "effectcore autoTeethBeautyOptim bitmap is null.");
        }
        return ret;
    }
}
