package com.renvozo.mtlab.beautyplus.magicpen;

/**
 * Draws the pen state to the view, then notifies the lifecycle listener.
 */
class RenderToViewTask implements Runnable {
   final MtPenGLSurfaceView view;

   RenderToViewTask(MtPenGLSurfaceView view) {
      this.view = view;
   }

   public void run() {
      this.view.magicPen.renderToView();
      // The view's listener is optional; onPenRendered runs after every render.
      if (this.view.callback != null) {
         this.view.callback.onPenRendered();
      }

   }
}
