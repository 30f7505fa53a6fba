/*
 * Calls onStart on the host's delegate once delivered, ignoring the lifecycle argument, and
 * reports state 4.
 */
package com.google.android.gms.dynamic;

final class StartTask implements DynamicHost.LifecycleCallback {

   private final DynamicHost host;


   StartTask(DynamicHost host) {
      this.host = host;
   }

   public final void deliver(DelegateLifecycle lifecycle) {
      this.host.delegate.onStart();
   }

   public final int getState() {
      return 4;
   }
}
