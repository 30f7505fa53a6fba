/*
 * Deferred step that calls onResume on the host's delegate and reports rank 5, above ViewTask's 2
 * and CreateTask's 1.
 */
package com.google.android.gms.dynamic;

final class ResumeTask implements DynamicHost.LifecycleCallback {

   private final DynamicHost host;


   ResumeTask(DynamicHost host) {
      this.host = host;
   }

   public final void deliver(DelegateLifecycle lifecycle) {
      this.host.delegate.onResume();
   }

   public final int getState() {
      return 5;
   }
}
