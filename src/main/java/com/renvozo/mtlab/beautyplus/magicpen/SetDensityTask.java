/*
 * Runnable that applies one value as both the mosaic pen size and the magic pen size, in that
 * order; the pen's setDensity is not called.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

class SetDensityTask implements Runnable {
   final float density;
   final MtPenGLSurfaceView view;

   SetDensityTask(MtPenGLSurfaceView view, float density) {
      this.view = view;
      this.density = density;
   }

   public void run() {
      this.view.magicPen.setMosaicPenSize(this.density);
      this.view.magicPen.setMagicPenSize(this.density);
   }
}
