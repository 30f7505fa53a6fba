/*
 * Deferred step that asks the host's delegate to build its view and makes that view the only child
 * of a given FrameLayout, reporting rank 2.
 */
package com.google.android.gms.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class ViewTask implements DynamicHost.LifecycleCallback {

   private final DynamicHost host;
   private final FrameLayout layout;
   private final LayoutInflater inflater;
   private final ViewGroup container;
   private final Bundle savedInstanceState;


   ViewTask(DynamicHost host, FrameLayout layout, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.host = host;
      this.layout = layout;
      this.inflater = inflater;
      this.container = container;
      this.savedInstanceState = savedInstanceState;
   }

   public final void deliver(DelegateLifecycle lifecycle) {
      // Clearing first means a repeated delivery replaces the earlier view instead of stacking
      // another one in the frame.
      this.layout.removeAllViews();
      FrameLayout frame = this.layout;
      // Uses host.delegate, not the argument, with the inflater, container and Bundle captured at
      // construction.
      View view = this.host.delegate.createView(this.inflater, this.container, this.savedInstanceState);
      frame.addView(view);
   }

   /**
    * Rank 2, between CreateTask and StartTask.
    */
   public final int getState() {
      return 2;
   }
}
