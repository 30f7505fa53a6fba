/*
 * Runnable that keeps one touch-down point and passes it unchanged to the view's
 * magicPen.onFingerDown when run.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

class FingerDownTask implements Runnable {
   final MtPenGLSurfaceView view;
   final float x;
   final float y;

   FingerDownTask(MtPenGLSurfaceView view, float x, float y) {
      this.view = view;
      this.x = x;
      this.y = y;
   }

   public void run() {
      this.view.magicPen.onFingerDown(this.x, this.y);
   }
}
