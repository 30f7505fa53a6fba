package com.renvozo.mtlab.beautyplus.magicpen;

/**
 * Lifecycle hooks; onResume3 is called after each render to view.
 */
public interface PenLifecycleListener {
   void onPause4();

   void onReady();

   void onResume3();

   void onStart4();

   void onStop2();
}
