/*
 * Runnable that resets the pen by re-initialising the magic colour pen with null params, a null
 * path and type -1. It then calls onFinish if a callback is set.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

class ResetTask implements Runnable {
   final MtPenGLSurfaceView.FinishCallback callback;
   final MtPenGLSurfaceView view;

   ResetTask(MtPenGLSurfaceView view, MtPenGLSurfaceView.FinishCallback callback) {
      this.view = view;
      this.callback = callback;
   }

   public void run() {
      this.view.magicPen.initMagicColorPen(null, null, -1);
      if (this.callback != null) {
         this.callback.onFinish();
      }

   }
}
