/*
 * Runnable that hands an Android Bitmap to the magic pen as its background and then calls onDone
 * on the optional DoneCallback.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import android.graphics.Bitmap;

class SetBackgroundBitmapTask implements Runnable {
   final Bitmap bitmap;
   final MtPenGLSurfaceView.DoneCallback callback;
   final MtPenGLSurfaceView view;

   SetBackgroundBitmapTask(MtPenGLSurfaceView view, Bitmap bitmap, MtPenGLSurfaceView.DoneCallback callback) {
      this.view = view;
      this.bitmap = bitmap;
      this.callback = callback;
   }

   public void run() {
      // onDone follows initBackgroundBitmap regardless of the boolean it returns, so the callback
      // does not signal success.
      this.view.magicPen.initBackgroundBitmap(this.bitmap);
      if (this.callback != null) {
         this.callback.onDone();
      }

   }
}
