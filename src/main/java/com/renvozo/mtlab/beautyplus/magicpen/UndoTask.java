/*
 * Runnable that calls undo on the view's magic pen and then, if one was supplied, calls the
 * RedoCallback's onRedo.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

class UndoTask implements Runnable {
   final MtPenGLSurfaceView.RedoCallback callback;
   final MtPenGLSurfaceView view;

   UndoTask(MtPenGLSurfaceView view, MtPenGLSurfaceView.RedoCallback callback) {
      this.view = view;
      this.callback = callback;
   }

   public void run() {
      this.view.magicPen.undo();
      if (this.callback != null) {
         this.callback.onRedo();
      }

   }
}
