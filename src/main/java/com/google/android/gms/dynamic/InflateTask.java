/*
 * Holds an inflate call and its arguments until deliver runs, then passes the activity and both
 * bundles to the host's delegate. It ignores the lifecycle it is handed and reports state 0.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;

final class InflateTask implements DynamicHost.LifecycleCallback {

   private final DynamicHost host;
   private final Activity activity;
   private final Bundle savedInstanceState;
   private final Bundle extras;


   InflateTask(DynamicHost host, Activity activity, Bundle savedInstanceState, Bundle extras) {
      this.host = host;
      this.activity = activity;
      this.savedInstanceState = savedInstanceState;
      this.extras = extras;
   }

   public final void deliver(DelegateLifecycle lifecycle) {
      this.host.delegate.onInflate(this.activity, this.savedInstanceState, this.extras);
   }

   public final int getState() {
      return 0;
   }
}
