/*
 * Runnable that sets the GL clear colour from the stored floats and then clears the colour buffer,
 * so it needs a current GL context when run.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import android.opengl.GLES20;

class ClearColorTask implements Runnable {
   final float alpha;
   final float b;
   final float g;
   final float r;
   final GlRenderer renderer;

   ClearColorTask(GlRenderer renderer, float r, float g, float b, float alpha) {
      this.renderer = renderer;
      this.r = r;
      this.g = g;
      this.b = b;
      this.alpha = alpha;
   }

   public void run() {
      GLES20.glClearColor(this.r, this.g, this.b, this.alpha);
      // Only the colour buffer is cleared, so depth and stencil contents stay as they were.
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
   }
}
