/*
 * Runnable that renders the pen into a NativeBitmap and passes it to the NativeBitmapCallback. The
 * bitmap is still created when no callback is set, and is then not handed on.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import com.renvozo.core.types.NativeBitmap;

class RenderSaveTask implements Runnable {
   final MtPenGLSurfaceView.NativeBitmapCallback callback;
   final MtPenGLSurfaceView view;

   RenderSaveTask(MtPenGLSurfaceView view, MtPenGLSurfaceView.NativeBitmapCallback callback) {
      this.view = view;
      this.callback = callback;
   }

   public void run() {
      NativeBitmap bitmap = this.view.magicPen.renderForSave();
      if (this.callback != null) {
         this.callback.onNativeBitmap(bitmap);
      }

   }
}
