/*
 * Applies an eye-enlarging effect to bitmaps by passing parameters to native routines and
 * returning their boolean result. The automatic variants take face landmarks from an InterPoint.
 * All of them, including every autoZoomEye overload, call the same multi-face native routine.
 * Their tuning values come from the class defaults, from explicit arguments, or from keys read out
 * of an MteDict. The renderProc variants take one center point and a radius instead. Each wrapper
 * returns false for a null bitmap or a null landmark or center argument, and logs the native
 * call's duration with the bitmap size.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

/**
 * 大眼处理类，用于单个或多个大眼效果
 */
public class EyeZoomProcessor extends NativeBaseClass {

    /**
     * Fallback values passed as eyeMax, degree and waiwei when the caller supplies none; the
     * four-argument autoZoomEyeMultiple and the three-argument autoZoomEye use them.
     */
    public final static float DEFAULT_EYEMAX = 0.9f;
    public final static float DEFAULT_DEGREE = 0.2f;
    public final static float DEFAULT_WAIWEI = 1.0f;

    /**
     * Native bindings: the long overloads take handles from nativeInstance() of a NativeBitmap or
     * InterPoint, and the _bitmap ones receive the Android Bitmap object itself.
     */
    static private native boolean nativeZoomEye(long bitmap, float center_x, float center_y, float radius, int mode);
    static private native boolean nativeZoomEye_bitmap(Bitmap bitmap, float center_x, float center_y, float radius, int mode);
    static private native boolean nativeAutoZoomEye(long bitmap, long interpoint, float scale, int mode, float eyeMax, float degree, float waiwei);
    static private native boolean nativeAutoZoomEye_bitmap(Bitmap bitmap, long interpoint, float scale, int mode, float eyeMax, float degree, float waiwei);
    static private native boolean nativeAutoZoomEyeMultiple(long bitmap, long interpoint, float scale, float eyeMax, float degree, float waiwei);


    /**
     * Uses the class default values; returns false for a null bitmap or point, otherwise whatever
     * the native routine reports.
     */
    public static boolean autoZoomEyeMultiple(NativeBitmap bitmap, InterPoint point, float scale){
        if (null == bitmap) {
            NDebug.i(NDebug.TAG, "effectcore autoZoomEyeMultiple bitmap is null.");
            return false;
        }

        boolean rst_autoZoomEye = false;

        if (bitmap != null && point != null) {
            // The two timestamps only feed the log line below; they have no effect on the result.
            long t1 = System.currentTimeMillis();
            rst_autoZoomEye = nativeAutoZoomEyeMultiple(bitmap.nativeInstance(), point.nativeInstance(), scale,
                    EyeZoomProcessor.DEFAULT_EYEMAX, EyeZoomProcessor.DEFAULT_DEGREE, EyeZoomProcessor.DEFAULT_WAIWEI);
            long t2 = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore autoZoomEyeMultiple("+bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");
        }

        return rst_autoZoomEye;
    }

    /**
     * Same path as the default overload, but the caller chooses all three tuning values.
     */
    public static boolean autoZoomEyeMultiple(NativeBitmap bitmap, InterPoint point, float scale,
                                              float eyeMax, float degree, float waiWei) {
        if (null == bitmap) {
            NDebug.i(NDebug.TAG, "effectcore autoZoomEyeMultiple bitmap is null.");
            return false;
        }

        boolean rst_autoZoomEye = false;

        if (bitmap != null && point != null) {
            long t1 = System.currentTimeMillis();
            rst_autoZoomEye = nativeAutoZoomEyeMultiple(bitmap.nativeInstance(), point.nativeInstance(), scale,
                    eyeMax, degree, waiWei);
            long t2 = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore autoZoomEyeMultiple("+bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");
        }

        return rst_autoZoomEye;
    }

    /**
     * Reads the three values from config under the keys eyesMax, fdegree and waiweicanshu, logs
     * them and delegates to the six-argument overload. A null config returns false before the
     * bitmap is even checked.
     */
    public static boolean autoZoomEye(NativeBitmap bitmap, InterPoint point, MteDict config, float width_zoom) {
        if (config == null) {
            return false;
        }
        float eyesMax = config.floatValueForKey("eyesMax");
        float degree = config.floatValueForKey("fdegree");
        float waiwei = config.floatValueForKey("waiweicanshu");

        NDebug.i("info: autoZoomEye params: eyesMax = " + eyesMax + "; fdegree = " + degree + "; waiweicanshu = " + waiwei);

        return autoZoomEye(bitmap, point, width_zoom, eyesMax, degree, waiwei);
    }

    /**
     * width_zoom travels as the scale argument of the multi-face native routine, so this behaves
     * like autoZoomEyeMultiple with explicit values; only the log label differs.
     */
    public static boolean autoZoomEye(NativeBitmap bitmap, InterPoint point, float width_zoom,
                                      float eyesMax, float degree, float waiwei){
        if (null == bitmap) {
            NDebug.i(NDebug.TAG, "effectcore autoZoomEye bitmap is null.");
            return false;
        }

        boolean rst_autoZoomEye = false;

        if (bitmap != null && point != null) {
            long t1 = System.currentTimeMillis();
            // 使用 nativeAutoZoomEyeMultiple 接口
            rst_autoZoomEye = nativeAutoZoomEyeMultiple(bitmap.nativeInstance(), point.nativeInstance(), width_zoom,
                    eyesMax, degree, waiwei);
            long t2 = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore autoZoomEye("+bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");
        }

        return rst_autoZoomEye;
    }

    /**
     * Convenience form using the defaults, so it passes eyeMax 0.9, degree 0.2 and waiwei 1.0.
     */
    public static boolean autoZoomEye(NativeBitmap bitmap, InterPoint point, float width_zoom) {
        return autoZoomEye(bitmap, point, width_zoom, DEFAULT_EYEMAX, DEFAULT_DEGREE, DEFAULT_WAIWEI);
    }
	
    /**
     * Manual form: enlarges around a single center with width_zoom as the radius and passes mode
     * through unchanged. A null center skips the native call and returns false.
     */
    public static boolean renderProc(NativeBitmap bitmap, PointF center, float width_zoom, int mode){
        if (null == bitmap) {
            NDebug.i(NDebug.TAG, "effectcore renderProc bitmap is null.");
            return false;
        }

        boolean rst_zoomeye = false;
        // The start time is taken before the center check, but the log line only runs when the
        // native call was made.
        long t1 = System.currentTimeMillis();
        if (bitmap != null && center != null) {
            rst_zoomeye = nativeZoomEye(bitmap.nativeInstance(), center.x, center.y, width_zoom, mode);
            long t2 = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore ZoomEye("+bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");
        }

        return rst_zoomeye;
    }

    /**
     * Same as the NativeBitmap overload, except the Android Bitmap is handed straight to native
     * code rather than through a handle.
     */
    public static boolean renderProc(Bitmap bitmap, PointF center, float width_zoom, int mode){
        if (null == bitmap) {
            NDebug.i(NDebug.TAG, "effectcore renderProc bitmap is null.");
            return false;
        }

        boolean rst_zoomeye = false;
        long t1 = System.currentTimeMillis();
        if (bitmap != null && center != null) {
            rst_zoomeye = nativeZoomEye_bitmap(bitmap, center.x, center.y, width_zoom, mode);
            long t2 = System.currentTimeMillis();
            NDebug.i(NDebug.TAG, "effectcore ZoomEye("+bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");
        }

        return rst_zoomeye;
    }

}
