/*
 * Stores a newly created delegate on the host, replays every queued task against it, then empties
 * the queue and drops the saved state.
 */
package com.google.android.gms.dynamic;

import java.util.Iterator;

final class DelegateCreator implements OnDelegateCreatedListener {

   private final DynamicHost host;


   DelegateCreator(DynamicHost host) {
      this.host = host;
   }

   public final void onDelegateCreated(DelegateLifecycle delegate) {
      // Set before the replay because CreateTask, ViewTask and ResumeTask read host.delegate, not
      // their argument.
      this.host.delegate = delegate;
      Iterator tasksIterator = this.host.pendingTasks.iterator();

      while(tasksIterator.hasNext()) {
         DynamicHost.LifecycleCallback task = (DynamicHost.LifecycleCallback)tasksIterator.next();
         task.deliver(this.host.delegate);
      }

      this.host.pendingTasks.clear();
      this.host.savedState = null;
   }

}
