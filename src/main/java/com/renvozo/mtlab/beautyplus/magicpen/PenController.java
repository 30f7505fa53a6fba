/*
 * Interface for driving a pen view. It covers loading the three pen kinds, feeding touch points,
 * undo and redo, background, colours and sizes, and rendering out. Results come back through
 * MtPenGLSurfaceView callbacks instead of return values, except for the three boolean queries
 * canRedo, canUndo and hasProcess.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import android.graphics.Bitmap;

import com.renvozo.core.types.NativeBitmap;

public interface PenController {
   boolean canRedo();

   boolean canUndo();

   boolean hasProcess();

   /**
    * The colour pen and magic pen loaders take the same arguments. The mosaic loader instead takes
    * explicit texture and mask paths plus a MosaicType.
    */
   void loadMagicColorPen(String path, boolean useAssets, String folder, MtPenGLSurfaceView.FinishCallback callback);

   void loadMagicPen(String path, boolean useAssets, String folder, MtPenGLSurfaceView.FinishCallback callback);

   /**
    * texturePath and maskPath are passed to the native mosaic init as its two resource paths.
    */
   void loadMosaic(MtPenGLSurfaceView.MosaicType mosaicType, String path, boolean useAssets, String texturePath, String maskPath, MtPenGLSurfaceView.FinishCallback callback);

   void onFingerDown(float x, float y);

   void onFingerMove(float x, float y);

   /**
    * redo reports through a ClearCallback, while undo reports through a RedoCallback.
    */
   void redo(MtPenGLSurfaceView.ClearCallback callback);

   /**
    * Two render-out methods: one delivers an Android Bitmap, the other a NativeBitmap, each
    * through its own callback type.
    */
   void renderBitmap(MtPenGLSurfaceView.BitmapCallback callback);

   void renderSave(MtPenGLSurfaceView.NativeBitmapCallback callback);

   void reset();

   /**
    * The bitmap background reports through a DoneCallback; the NativeBitmap variant reports
    * through an UndoCallback.
    */
   void setBackgroundBitmap(Bitmap bitmap, MtPenGLSurfaceView.DoneCallback callback);

   void setBackgroundColor(int r, int g, int b, int alpha);

   void setBackgroundNative(NativeBitmap bitmap, MtPenGLSurfaceView.UndoCallback callback);

   void setDensity(float density);

   void setMtPenSize(float size);

   void setParticleColor(int r, int g, int b, int alpha);

   void translate(float dx, float dy);

   void undo(MtPenGLSurfaceView.RedoCallback callback);
}
