/*
 * Runnable that keeps one touch-move point and passes it unchanged to the view's
 * magicPen.onFingerMove when run.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

class FingerMoveTask implements Runnable {
   final MtPenGLSurfaceView view;
   final float x;
   final float y;

   FingerMoveTask(MtPenGLSurfaceView view, float x, float y) {
      this.view = view;
      this.x = x;
      this.y = y;
   }

   public void run() {
      this.view.magicPen.onFingerMove(this.x, this.y);
   }
}
