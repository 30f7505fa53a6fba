/*
 * Runnable that passes integer r, g, b and alpha channels to the magic pen's background colour.
 * Unlike ClearColorTask, it goes through the native pen and not through GLES20 directly.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

class SetBackgroundColorTask implements Runnable {
   final int alpha;
   final int b;
   final int g;
   final int r;
   final MtPenGLSurfaceView view;

   SetBackgroundColorTask(MtPenGLSurfaceView view, int r, int g, int b, int alpha) {
      this.view = view;
      this.r = r;
      this.g = g;
      this.b = b;
      this.alpha = alpha;
   }

   public void run() {
      this.view.magicPen.setBackgroundColor(this.r, this.g, this.b, this.alpha);
   }
}
