/*
 * Applies color filters to images through native code in three families. Style-id rendering
 * returns a boolean, bundle-file rendering (renderProc_online) returns an int state, and LUT
 * rendering by name returns a boolean. Each family has NativeBitmap overloads, which pass a native
 * handle, and Android Bitmap overloads, which pass the object directly. Optional FaceData and
 * InterPoint arguments are turned into handles, with 0 meaning absent. Shorter overloads fill in
 * null face data or mode 1 and delegate; every native call is timed and logged with the bitmap
 * size.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

/**
 * 滤镜处理类
 */
public class FilterProcessor extends NativeBaseClass {

  /**
   * State codes of the online renderers. STATE_RENDER_UPDATE (-1) is also what the Java side
   * returns by itself when the bitmap or file argument is null, before any native call.
   */
  public final static int STATE_RENDER_FAILED = 0;
  public final static int STATE_RENDER_OK = 1;
  public final static int STATE_RENDER_UPDATE = -1;

  public final static int DEFAULT_RANDOM_ID = 1;
  protected final static float DEFAULT_ALPHA = 1.0f;

  /**
   * Native bindings: the Lut ones take a LUT name, the _online ones take a bundle path plus
   * optional face, landmark and mask arguments and return a state code, and the rest take a style
   * id and mode.
   */
  static private native boolean nativeRenderNativeBitmapLut(long bitmap, String bundle, float alpha);
  static private native boolean nativeRenderBitmapLut(Bitmap bitmap, String bundle, float alpha);
  static private native int nativeRenderNativeBitmap_online(long bitmap, long faceDataI, String bundle, boolean random, float alpha, long interpoint, long mask, long dstMask);
  static private native int nativeRenderNativeBitmap_online(long bitmap, long faceDataI, String bundle, boolean random, float alpha, long interpoint, Bitmap mask, Bitmap dstMask);
  static private native int nativeRenderBitmap_online(Bitmap bitmap, long faceDataI, String bundle, boolean random, float alpha, long interpoint, Bitmap mask, Bitmap dstMask);
  static private native boolean nativeRenderBitmap(Bitmap bitmap, long faceDataI, int id, int mode, float alpha);
  static private native boolean nativeRenderNativeBitmap(long bitmap, long faceDataI, int id, int mode, float alpha);

  protected static String asset_sucai_path = "style";

  /**
   * Renders style styleId without face data, using mode 1.
   */
  public static boolean renderProc(NativeBitmap bitmap, int styleId, float alpha){
      return renderProc(bitmap, null, styleId, alpha, 1);
  }

  public static boolean renderProc(NativeBitmap bitmap, FaceData faceData, int styleId, float alpha){
    return renderProc(bitmap, faceData, styleId, alpha, 1);
  }

  /**
   * Core id-based path. A null faceData becomes handle 0, so the native filter runs without face
   * information. Returns false only for a null bitmap or when the native call reports failure.
   */
  public static boolean renderProc(NativeBitmap bitmap, FaceData faceData,  int styleId, float alpha, int mode){

    if (null == bitmap) {
      NDebug.i(NDebug.TAG, "effectcore renderProc bitmap is null.");
      return false;
    }

    boolean success = false;

    long t1 = System.currentTimeMillis();
    success = nativeRenderNativeBitmap(bitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), styleId, mode, alpha);
    long t2 = System.currentTimeMillis();

    NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");

    return success;
  }

  /**
   * Bitmap counterpart of the three-argument form: no face data and mode 1.
   */
  public static boolean renderProc(Bitmap bitmap, int styleId, float alpha){
    return renderProc(bitmap, null, styleId, alpha, 1);
  }

  /**
   * Same as the NativeBitmap version, but the Android Bitmap itself is passed to native code.
   */
  public static boolean renderProc(Bitmap bitmap, FaceData faceData,  int styleId, float alpha, int mode){

    if (null == bitmap) {
      NDebug.i(NDebug.TAG, "effectcore renderProc bitmap is null.");
      return false;
    }

    boolean success = false;

    long t1 = System.currentTimeMillis();
    success = nativeRenderBitmap(bitmap, faceData == null ? 0 : faceData.nativeInstance(), styleId, mode, alpha);
    long t2 = System.currentTimeMillis();

    NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");

    return success;
  }


  /**
   * Renders the filter bundle at path file without face data; return values follow the
   * five-argument form.
   */
  public static int renderProc_online(NativeBitmap bitmap, String file, boolean random, float alpha){
    return renderProc_online(bitmap, null, file, random, alpha);
  }

  /**
   * Returns the native state code; a null bitmap or file yields STATE_RENDER_UPDATE without native
   * work. No landmarks or masks are sent: the interpoint handle is 0 and both masks are null.
   */
  public static int renderProc_online(NativeBitmap bitmap, FaceData faceData, String file, boolean random, float alpha){
    if (null == bitmap || null == file) {
      NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
      return STATE_RENDER_UPDATE;
    }

    int success = STATE_RENDER_UPDATE;

    long t1 = System.currentTimeMillis();
    // The bare null mask arguments pick the native overload declared with Bitmap masks, since null
    // cannot convert to the long parameters of the other one.
    success = nativeRenderNativeBitmap_online(bitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), file, random, alpha, 0, null, null);
    long t2 = System.currentTimeMillis();

    NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");

    return success;
  }

  /**
   * Adds face landmarks; a null point is sent as handle 0.
   */
  public static int renderProc_online(NativeBitmap bitmap, FaceData faceData, InterPoint point, String file, boolean random, float alpha){
    if (null == bitmap || null == file) {
      NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
      return STATE_RENDER_UPDATE;
    }

    int success = STATE_RENDER_UPDATE;

    long t1 = System.currentTimeMillis();
    success = nativeRenderNativeBitmap_online(bitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), file, random, alpha, point != null ? point.nativeInstance() : 0, null, null);
    long t2 = System.currentTimeMillis();

    NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");

    return success;
  }

  /**
   * Source and destination masks go to native code as Android Bitmaps; null masks are forwarded
   * unchanged.
   */
  public static int renderProc_online(NativeBitmap bitmap, FaceData faceData, InterPoint point, String file, boolean random, float alpha,
                                      Bitmap mask, Bitmap dstMask) {
    if (null == bitmap || null == file) {
      NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
      return STATE_RENDER_UPDATE;
    }

    int success = STATE_RENDER_UPDATE;

    long t1 = System.currentTimeMillis();
    success = nativeRenderNativeBitmap_online(bitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), file, random, alpha, point != null ? point.nativeInstance() : 0,
        mask, dstMask);
    long t2 = System.currentTimeMillis();

    NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");

    return success;
  }

  /**
   * Both mask and dstMask are unwrapped with nativeInstance(), so each must be non-null; a null
   * one throws NullPointerException before native code runs.
   */
  public static int renderProc_online(NativeBitmap bitmap, FaceData faceData, InterPoint point, String file, boolean random, float alpha,
                                      NativeBitmap mask, NativeBitmap dstMask) {
    if (null == bitmap || null == file) {
      NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
      return STATE_RENDER_UPDATE;
    }

    int success = STATE_RENDER_UPDATE;

    long t1 = System.currentTimeMillis();
    success = nativeRenderNativeBitmap_online(bitmap.nativeInstance(), faceData == null ? 0 : faceData.nativeInstance(), file, random, alpha, point != null ? point.nativeInstance() : 0,
        mask.nativeInstance(), dstMask.nativeInstance());
    long t2 = System.currentTimeMillis();

    NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");

    return success;
  }

  /**
   * Bitmap form without face data, landmarks or masks.
   */
  public static int renderProc_online(Bitmap bitmap, String file, boolean random, float alpha){
    return renderProc_online(bitmap, null, file, random, alpha);
  }

  /**
   * Same checks and return codes as the NativeBitmap version, but the Android Bitmap is passed
   * directly.
   */
  public static int renderProc_online(Bitmap bitmap, FaceData faceData, String file, boolean random, float alpha){
    if (null == bitmap || null == file) {
      NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
      return STATE_RENDER_UPDATE;
    }

    int success = STATE_RENDER_UPDATE;

    long t1 = System.currentTimeMillis();
    success = nativeRenderBitmap_online(bitmap, faceData == null ? 0 : faceData.nativeInstance(), file, random, alpha, 0, null, null);
    long t2 = System.currentTimeMillis();

    NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");

    return success;
  }

  /**
   * Bitmap form with landmarks; a null point becomes handle 0 and no masks are sent.
   */
  public static int renderProc_online(Bitmap bitmap, FaceData faceData, InterPoint point, String file, boolean random, float alpha){
    if (null == bitmap || null == file) {
      NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
      return STATE_RENDER_UPDATE;
    }

    int success = STATE_RENDER_UPDATE;

    long t1 = System.currentTimeMillis();
    success = nativeRenderBitmap_online(bitmap, faceData == null ? 0 : faceData.nativeInstance(), file, random, alpha, point != null ? point.nativeInstance() : 0, null, null);
    long t2 = System.currentTimeMillis();

    NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");

    return success;
  }

  /**
   * Bitmap form with landmarks and Bitmap masks, all passed through to one native call.
   */
  public static int renderProc_online(Bitmap bitmap, FaceData faceData, InterPoint point, String file, boolean random, float alpha,
      Bitmap mask, Bitmap dstMask) {
    if (null == bitmap || null == file) {
      NDebug.i(NDebug.TAG, "effectcore renderProc_online bitmap or file is null.");
      return STATE_RENDER_UPDATE;
    }

    int success = STATE_RENDER_UPDATE;

    long t1 = System.currentTimeMillis();
    success = nativeRenderBitmap_online(bitmap, faceData == null ? 0 : faceData.nativeInstance(), file, random, alpha, point != null ? point.nativeInstance() : 0,
        mask, dstMask);
    long t2 = System.currentTimeMillis();

    NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");

    return success;
  }

  /**
   * Applies the LUT named lut_name, blended by alpha, with no face data. Returns false for a null
   * bitmap or name, otherwise the native result.
   */
  public static boolean renderLutProc(NativeBitmap bitmap, String lut_name, float alpha){
    if (null == bitmap || null == lut_name) {
      NDebug.i(NDebug.TAG, "effectcore renderProc bitmap or lut is null.");
      return false;
    }

    boolean success = false;
    long t1 = System.currentTimeMillis();
    success = nativeRenderNativeBitmapLut(bitmap.nativeInstance(), lut_name, alpha);
    long t2 = System.currentTimeMillis();
    NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");

    return success;
  }

  /**
   * Bitmap counterpart of the NativeBitmap LUT call, with the same null checks.
   */
  public static boolean renderLutProc(Bitmap bitmap, String lut_name, float alpha){
    if (null == bitmap || null == lut_name) {
      NDebug.i(NDebug.TAG, "effectcore renderProc bitmap or lut is null.");
      return false;
    }

    boolean success = false;
    long t1 = System.currentTimeMillis();
    success = nativeRenderBitmapLut(bitmap, lut_name, alpha);
    long t2 = System.currentTimeMillis();
    NDebug.i(NDebug.TAG, "effectcore FilterProcessor(" + bitmap.getWidth() + "*" + bitmap.getHeight()+") use" + (t2-t1) +" ms");

    return success;
  }

}
