/*
 * Routes lifecycle events from an owner to BeautyMainViewModel, calling its onCreate when
 * ON_CREATE arrives and ignoring all other events.
 */
package com.drarerix.came.beautymain.viewmodel;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BeautyMainViewModel_LifecycleAdapter implements GeneratedAdapter {
  final BeautyMainViewModel viewModel;

  BeautyMainViewModel_LifecycleAdapter(BeautyMainViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The view model has no handler for any-event callbacks, so those passes stop here.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // When a logger is present, it decides whether onCreate may run for this event; without one
      // the call always goes through.
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
    }
  }
}
