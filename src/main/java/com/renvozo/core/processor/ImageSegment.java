/*
 * Wraps a native segmentation object whose handle is created in the constructor and released in
 * finalize. Each instance method passes that handle, stored in nativeImageSegment, to native code.
 * setImage computes a mask from an image with optional face data and landmarks, and addPoints
 * sends touch strokes marked as foreground or background. Undo, redo and reset work on the native
 * side for the same handle. The static helpers act on masks alone and need no instance.
 */
package com.renvozo.core.processor;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

/**
 * 图像分割操作
 */

public class ImageSegment extends NativeBaseClass {

  /**
   * Handle of the native segmentation object; it is 0 until nativeCreate's result is stored, and
   * every instance native call receives it.
   */
  protected long nativeImageSegment;

  public ImageSegment() {
    // The handle is assigned inside a Runnable handed to NativeBaseClass.trySyncRunNativeMethod
    // rather than by calling nativeCreate directly in the constructor.
    NativeBaseClass.trySyncRunNativeMethod(new Runnable() {
      @Override
      public void run() {
        nativeImageSegment = nativeCreate();
      }
    });
  }

  static private native long nativeCreate();

  static private native double nativeInitWithImage(long nativeImageSegment, long image,
      long face_data, long interpoint,
      int width, int height, int right,
      int bottom, int scale, boolean fullImageMask,
      boolean isOnlineData);

  static private native void nativeGetMaskWithFocus(long native_image, float x, float y);

  static private native boolean nativeAddPoints(long native_image, float[] touches,
      boolean isForeground,
      boolean reSegment, Bitmap mask,
      Bitmap pReplaceMask);

  static private native void nativeReset(long nativeImageSegment);

  static private native boolean nativeUndo(long nativeImageSegment, Bitmap mask, int recordCount);

  static private native boolean nativeRedo(long nativeImageSegment, Bitmap mask, int recordCount);

  static private native void nativeSetBrushRadius(long nativeImageSegment, int radius);

  static private native void nativeProcessMaskToAlpha(Bitmap mask);

  static private native void nativeProcessMaskToAlphaByColor(Bitmap mask, int color);

  static private native void finalizer(long nativeImageSegment);

  public void reset() {
    nativeReset(nativeImageSegment);
  }

  /**
   * 计算跟随手指绘画的scissor区域
   *
   * @param x touch_end_x_in_image
   * @param y touch_end_y_in_image
   */
  public static void getMaskWithFocus(NativeBitmap mask, float x, float y) {
    // A null mask is ignored without any native call.
    if (mask != null) {
      nativeGetMaskWithFocus(mask.nativeInstance(), x, y);
    }
  }

  /**
   * 设置绘制点的大小 radius 半径
   */
  public void setBrushRadius(int radius) {
    nativeSetBrushRadius(nativeImageSegment, radius);
  }

  /**
   * Flattens touches into x,y pairs and returns the native result, or false when touches is null.
   * A null entry repeats the previous point: A, null, B becomes [A.x, A.y, A.x, A.y, B.x, B.y]. A
   * leading null yields (0, 0).
   */
  public boolean addPoints(ArrayList<PointF> touches, boolean bForeground, boolean reSegment,
      Bitmap inMask, Bitmap outMask) {
    boolean ret = false;
    if (touches != null) {

      PointF mLastPoint = new PointF(0.0f, 0.0f);
      float[] valuesT = new float[touches.size() * 2];
      for (int i = 0; i < touches.size(); ++i) {
        PointF p = touches.get(i);
        if (p != null) {
          mLastPoint = p;
        }

        valuesT[i * 2] = mLastPoint.x;
        valuesT[i * 2 + 1] = mLastPoint.y;
      }

      ret = nativeAddPoints(nativeImageSegment, valuesT, bForeground, reSegment, inMask, outMask);
    }

    return ret;
  }

  /**
   * Releases the native object when the Java object is collected; any Throwable raised during
   * cleanup is rethrown unchecked.
   */
  @Override
  protected void finalize() {
    try {
      try {
        finalizer(nativeImageSegment);
      } finally {
        super.finalize();
      }
      super.finalize();
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * A null mask returns false without reaching native code; recordCount is passed through
   * unchanged, as it is in redo.
   */
  public boolean undo(Bitmap LastOutMask, int recordCount) {
    return LastOutMask != null && nativeUndo(nativeImageSegment, LastOutMask, recordCount);
  }

  public boolean redo(Bitmap LastOutMask, int recordCount) {
    return LastOutMask != null && nativeRedo(nativeImageSegment, LastOutMask, recordCount);
  }

  /**
   * 分割选区，计算图像的mask，并且记录单张图像分割规则
   */
  public double setImage(NativeBitmap image, FaceData face_data, InterPoint interpoint, int width,
      int height, int right,
      int bottom, int scale, boolean fullImageMask, boolean isOnlineData) {
    // A null image returns 0 with no native work; null face data or interpoint become handle 0,
    // and any other result is the native return value.
    return image != null ? nativeInitWithImage(nativeImageSegment, image.nativeInstance(),
        face_data == null ? 0 : face_data.nativeInstance(),
        interpoint != null ? interpoint.nativeInstance() : 0, width, height, right, bottom, scale,
        fullImageMask, isOnlineData) : 0;
  }

  /**
   * @param    mask    img_rgba.alpha作为mask
   */
  public static void processMaskToAlpha(Bitmap mask) {
    nativeProcessMaskToAlpha(mask);
  }

  /**
   * 按颜色将mask转换为alpha
   */
  public static void processMaskToAlphaByColor(Bitmap mask, int color) {
    nativeProcessMaskToAlphaByColor(mask, color);
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable propagates unchanged; the
    // RuntimeException return type only lets callers write throw before the call.
    throw (T) thrown;
  }

}
