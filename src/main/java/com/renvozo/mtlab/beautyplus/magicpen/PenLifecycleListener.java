package com.renvozo.mtlab.beautyplus.magicpen;

/**
 * Lifecycle hooks; onPenRendered is called after each render to view.
 */
public interface PenLifecycleListener {
   void onPenTouchDown();

   void onReady();

   void onPenRendered();

   void onPenTouchUp();

   void onPenSurfaceChanged();
}
