/*
 * Runnable that sets the particle colour. The fourth channel, stored as w, is passed where the
 * native pen takes its fourth colour value a.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

class SetParticleColorTask implements Runnable {
   final int b;
   final int g;
   final int r;
   final MtPenGLSurfaceView view;
   final int w;

   SetParticleColorTask(MtPenGLSurfaceView view, int r, int g, int b, int w) {
      this.view = view;
      this.r = r;
      this.g = g;
      this.b = b;
      this.w = w;
   }

   public void run() {
      this.view.magicPen.setParticleColor(this.r, this.g, this.b, this.w);
   }
}
