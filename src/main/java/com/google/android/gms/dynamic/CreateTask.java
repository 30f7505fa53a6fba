/*
 * Deferred lifecycle step that passes the saved Bundle to the host delegate's onCreate and reports
 * rank 1.
 */
package com.google.android.gms.dynamic;

import android.os.Bundle;

final class CreateTask implements DynamicHost.LifecycleCallback {

   private final DynamicHost host;
   private final Bundle savedInstanceState;


   CreateTask(DynamicHost host, Bundle savedInstanceState) {
      this.host = host;
      this.savedInstanceState = savedInstanceState;
   }

   /**
    * Uses host.delegate rather than the argument; DelegateCreator passes that same delegate.
    */
   public final void deliver(DelegateLifecycle lifecycle) {
      this.host.delegate.onCreate(this.savedInstanceState);
   }

   public final int getState() {
      return 1;
   }
}
