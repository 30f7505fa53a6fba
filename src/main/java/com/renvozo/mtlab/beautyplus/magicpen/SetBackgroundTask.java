/*
 * Runnable that sets the pen background from a NativeBitmap's native handle and then calls onUndo
 * on the optional UndoCallback. A null bitmap makes initBackground throw NullPointerException
 * before the callback runs.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import com.renvozo.core.types.NativeBitmap;

class SetBackgroundTask implements Runnable {
   final NativeBitmap bitmap;
   final MtPenGLSurfaceView.UndoCallback callback;
   final MtPenGLSurfaceView view;

   SetBackgroundTask(MtPenGLSurfaceView view, NativeBitmap bitmap, MtPenGLSurfaceView.UndoCallback callback) {
      this.view = view;
      this.bitmap = bitmap;
      this.callback = callback;
   }

   public void run() {
      this.view.magicPen.initBackground(this.bitmap);
      if (this.callback != null) {
         this.callback.onUndo();
      }

   }
}
