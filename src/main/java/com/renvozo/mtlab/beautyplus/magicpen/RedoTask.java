/*
 * Runnable that calls redo on the view's magic pen and then, if a callback was given, calls its
 * onClear, whatever redo returned.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

class RedoTask implements Runnable {
   final MtPenGLSurfaceView.ClearCallback callback;
   final MtPenGLSurfaceView view;

   RedoTask(MtPenGLSurfaceView view, MtPenGLSurfaceView.ClearCallback callback) {
      this.view = view;
      this.callback = callback;
   }

   public void run() {
      this.view.magicPen.redo();
      if (this.callback != null) {
         this.callback.onClear();
      }

   }
}
