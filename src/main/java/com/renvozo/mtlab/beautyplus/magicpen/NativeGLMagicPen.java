/*
 * JNI wrapper around one native magic pen instance. The constructor gets a handle from nCreate,
 * and each public method passes that handle with its arguments to a private native method.
 * finalize hands the handle to nFinalize. The tasks in this package reach it through the view's
 * magicPen field: the config loaders call the init methods after parsing, and the touch tasks call
 * onFingerDown and onFingerMove. After finalize runs, the handle is 0, so any later call hands 0
 * to native code.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import android.graphics.Bitmap;

import com.renvozo.core.types.NativeBitmap;

public class NativeGLMagicPen {
   /**
    * Public int constants 0 to 14, each named after its own value.
    */
   public static final int VALUE_0 = 0;
   public static final int VALUE_1 = 1;
   public static final int VALUE_10 = 10;
   public static final int VALUE_11 = 11;
   public static final int VALUE_12 = 12;
   public static final int VALUE_13 = 13;
   public static final int VALUE_14 = 14;
   public static final int VALUE_2 = 2;
   public static final int VALUE_3 = 3;
   public static final int VALUE_4 = 4;
   public static final int VALUE_5 = 5;
   public static final int VALUE_6 = 6;
   public static final int VALUE_7 = 7;
   public static final int VALUE_8 = 8;
   public static final int VALUE_9 = 9;
   /**
    * Handle to the native pen. Every native method except nCreate takes it as its first argument.
    * Only finalize resets it to 0.
    */
   private long nativePointer = 0L;

   /**
    * Each constructed object stores the handle nCreate returns, before any other native call can
    * be made through it.
    */
   public NativeGLMagicPen() {
      this.nativePointer = this.nCreate();
   }

   private native boolean nBackgroundInit(long instance, long bitmapInstance);

   private native boolean nBackgroundInit_bitmap(long instance, Bitmap bitmap);

   private native boolean nCanRedo(long instance);

   private native boolean nCanUndo(long instance);

   private native long nCreate();

   private native boolean nFinalize(long instance);

   private native boolean nGLRelease(long instance);

   private native boolean nHasProcess(long instance);

   /**
    * The three pen initialisers differ in arguments: the colour pen takes one path, the magic and
    * mosaic pens take two, and only the mosaic init takes fromAssets.
    */
   private native boolean nMagicColorPenInit(long instance, float[] params, String path, int type);

   private native boolean nMagicPenInit(long instance, float[] params, String firstPath, String secondPath, int type);

   private native boolean nMosaicPenInit(long instance, float[] params, String firstPath, String secondPath, int type, boolean fromAssets);

   private native boolean nOnDrawFrame(long instance, float value);

   private native boolean nOnFingerDown(long instance, float x, float y);

   private native boolean nOnFingerMove(long instance, float x, float y);

   private native boolean nOnSurfaceChanged(long instance, int width, int height);

   private native boolean nOnSurfaceCreated(long instance);

   private native boolean nRedo(long instance);

   private native boolean nRelease(long instance);

   /**
    * Three render-out paths: into a NativeBitmap handle, returning a new Android Bitmap, or
    * writing straight to a file path.
    */
   private native boolean nRenderForSave(long instance, long bitmapInstance);

   private native Bitmap nRenderForSave_bitmap(long instance);

   private native boolean nRenderForSave_path(long instance, String path);

   private native boolean nRenderToView(long instance);

   private native boolean nResetTransLate(long instance);

   private native boolean nScale(long instance, float scale);

   private native boolean nScaleWithFocus(long instance, float scale, float focusX, float focusY);

   private native boolean nScaleWithFocusNoLimit(long instance, float scale, float focusX, float focusY);

   private native boolean nSetBackgroundColor(long instance, int r, int g, int b, int a);

   private native boolean nSetDensity(long instance, float density);

   private native boolean nSetMagicPenSize(long instance, float size);

   private native boolean nSetMosaicPenSize(long instance, float size);

   private native boolean nSetParticleColor(long instance, int r, int g, int b, int a);

   private native boolean nShowOriginalTexture(long instance, boolean show);

   private native boolean nTranslate(long instance, float dx, float dy);

   private native boolean nTranslateInCenter(long instance, float dx, float dy);

   private native boolean nTranslateInOrigin(long instance, float dx, float dy);

   private native boolean nUndo(long instance);

   /**
    * Most public methods below forward to their native counterpart with nativePointer prepended
    * and return its boolean unchanged. renderBitmap, renderForSave and showOriginalTexture differ.
    */
   public boolean canRedo() {
      return this.nCanRedo(this.nativePointer);
   }

   public boolean canUndo() {
      return this.nCanUndo(this.nativePointer);
   }

   /**
    * Calls nGLRelease, which is separate from nRelease in release. Neither of them clears
    * nativePointer.
    */
   public boolean glRelease() {
      return this.nGLRelease(this.nativePointer);
   }

   public boolean hasProcess() {
      return this.nHasProcess(this.nativePointer);
   }

   /**
    * Passes the NativeBitmap's native instance handle rather than the object. A null bitmap throws
    * NullPointerException before any native call.
    */
   public boolean initBackground(NativeBitmap bitmap) {
      return this.nBackgroundInit(this.nativePointer, bitmap.nativeInstance());
   }

   /**
    * Android Bitmap counterpart of initBackground. It hands the Bitmap object itself to native
    * code.
    */
   public boolean initBackgroundBitmap(Bitmap bitmap) {
      return this.nBackgroundInit_bitmap(this.nativePointer, bitmap);
   }

   public boolean initMagicColorPen(float[] params, String path, int type) {
      return this.nMagicColorPenInit(this.nativePointer, params, path, type);
   }

   public boolean initMagicPen(float[] params, String firstPath, String secondPath, int type) {
      return this.nMagicPenInit(this.nativePointer, params, firstPath, secondPath, type);
   }

   public boolean initMosaicPen(float[] params, String firstPath, String secondPath, int type, boolean fromAssets) {
      return this.nMosaicPenInit(this.nativePointer, params, firstPath, secondPath, type, fromAssets);
   }

   /**
    * value is passed to the native frame draw as is.
    */
   public boolean onDrawFrame(float value) {
      return this.nOnDrawFrame(this.nativePointer, value);
   }

   public boolean onFingerDown(float x, float y) {
      return this.nOnFingerDown(this.nativePointer, x, y);
   }

   public boolean onFingerMove(float x, float y) {
      return this.nOnFingerMove(this.nativePointer, x, y);
   }

   public boolean onSurfaceChanged(int width, int height) {
      return this.nOnSurfaceChanged(this.nativePointer, width, height);
   }

   public boolean onSurfaceCreated() {
      return this.nOnSurfaceCreated(this.nativePointer);
   }

   public boolean redo() {
      return this.nRedo(this.nativePointer);
   }

   public boolean release() {
      return this.nRelease(this.nativePointer);
   }

   /**
    * The Bitmap is created and returned by native code; no Java-side bitmap is allocated here.
    */
   public Bitmap renderBitmap() {
      return this.nRenderForSave_bitmap(this.nativePointer);
   }

   /**
    * Gets a NativeBitmap from NativeBitmap.createBitmap() and passes its native handle as the
    * render target. It then returns that bitmap. The boolean from nRenderForSave is not passed on,
    * so callers get a bitmap back in every case.
    */
   public NativeBitmap renderForSave() {
      NativeBitmap bitmap = NativeBitmap.createBitmap();
      this.nRenderForSave(this.nativePointer, bitmap.nativeInstance());
      return bitmap;
   }

   /**
    * Renders straight to the given file path in native code without creating a Java bitmap.
    */
   public boolean renderForSavePath(String path) {
      return this.nRenderForSave_path(this.nativePointer, path);
   }

   public boolean renderToView() {
      return this.nRenderToView(this.nativePointer);
   }

   public boolean scale(float scale) {
      return this.nScale(this.nativePointer, scale);
   }

   /**
    * scaleWithFocus and scaleWithFocusNoLimit take the same arguments and differ only in which
    * native method they call.
    */
   public boolean scaleWithFocus(float scale, float focusX, float focusY) {
      return this.nScaleWithFocus(this.nativePointer, scale, focusX, focusY);
   }

   public boolean scaleWithFocusNoLimit(float scale, float focusX, float focusY) {
      return this.nScaleWithFocusNoLimit(this.nativePointer, scale, focusX, focusY);
   }

   public boolean setBackgroundColor(int r, int g, int b, int a) {
      return this.nSetBackgroundColor(this.nativePointer, r, g, b, a);
   }

   public boolean setDensity(float density) {
      return this.nSetDensity(this.nativePointer, density);
   }

   public boolean setMagicPenSize(float size) {
      return this.nSetMagicPenSize(this.nativePointer, size);
   }

   public boolean setMosaicPenSize(float size) {
      return this.nSetMosaicPenSize(this.nativePointer, size);
   }

   public boolean setParticleColor(int r, int g, int b, int a) {
      return this.nSetParticleColor(this.nativePointer, r, g, b, a);
   }

   /**
    * Returns void, so the native boolean result is discarded.
    */
   public void showOriginalTexture(boolean show) {
      this.nShowOriginalTexture(this.nativePointer, show);
   }

   /**
    * translate, translateInCenter and translateInOrigin take the same offsets and differ only in
    * the native method they call.
    */
   public boolean translate(float dx, float dy) {
      return this.nTranslate(this.nativePointer, dx, dy);
   }

   public boolean translateInCenter(float dx, float dy) {
      return this.nTranslateInCenter(this.nativePointer, dx, dy);
   }

   public boolean translateInOrigin(float dx, float dy) {
      return this.nTranslateInOrigin(this.nativePointer, dx, dy);
   }

   public boolean undo() {
      return this.nUndo(this.nativePointer);
   }

   /**
    * Runs when the garbage collector finalises this object. It releases the native instance
    * through nFinalize and then zeroes the handle.
    */
   @Override
   protected void finalize() {
      this.nFinalize(this.nativePointer);
      this.nativePointer = 0L;

      try {
         // Any Throwable from Object.finalize is rethrown unwrapped through rethrowUnchecked, so
         // this override needs no throws clause.
         super.finalize();
      } catch (Throwable error) {
         throw rethrowUnchecked(error);
      }
   }

   // Rethrows a checked throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown as is. At the call site T is
      // inferred as an unchecked type, and the return type only lets callers write throw in front
      // of the call.
      throw (T) thrown;
   }
}
