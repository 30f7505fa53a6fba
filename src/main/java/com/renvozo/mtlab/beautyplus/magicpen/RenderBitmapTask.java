/*
 * Runnable that renders the pen to an Android Bitmap and hands it to the BitmapCallback when one
 * is set. With no callback, the rendered bitmap is not passed anywhere.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import android.graphics.Bitmap;

class RenderBitmapTask implements Runnable {
   final MtPenGLSurfaceView.BitmapCallback callback;
   final MtPenGLSurfaceView view;

   RenderBitmapTask(MtPenGLSurfaceView view, MtPenGLSurfaceView.BitmapCallback callback) {
      this.view = view;
      this.callback = callback;
   }

   public void run() {
      Bitmap bitmap = this.view.magicPen.renderBitmap();
      if (this.callback != null) {
         this.callback.onBitmap(bitmap);
      }

   }
}
