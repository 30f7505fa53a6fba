package com.google.android.gms.dynamic;

final class StopTask implements DynamicHost.LifecycleCallback {

   private final DynamicHost host;


   StopTask(DynamicHost host) {
      this.host = host;
   }

   /**
    * Calls onStart on the delegate. Its rank is 4.
    */
   public final void deliver(DelegateLifecycle lifecycle) {
      this.host.delegate.onStart();
   }

   public final int getState() {
      return 4;
   }
}
