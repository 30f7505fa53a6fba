/*
 * Routes lifecycle events from the lifecycle library to HomeViewModel: ON_CREATE to init,
 * ON_RESUME to onResume, ON_STOP to onStop and ON_DESTROY to onDestroy. Any other event is
 * ignored. When a MethodCallsLogger is given, each method runs only if approveCall accepts its
 * name with call type 1. When hasCachedMethods is true, the adapter returns before dispatching
 * anything.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class HomeViewModel_LifecycleAdapter implements GeneratedAdapter {
  final HomeViewModel viewModel;

  HomeViewModel_LifecycleAdapter(HomeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasCachedMethods,
      MethodCallsLogger logger) {
    // A null logger means every matching event calls its method directly.
    boolean hasLogger = logger != null;
    if (hasCachedMethods) return;

    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("init", 1)) {
        this.viewModel.init();
      }
      return;
    }

    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        this.viewModel.onResume();
      }
      return;
    }

    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onStop", 1)) {
        this.viewModel.onStop();
      }
      return;
    }

    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        this.viewModel.onDestroy();
      }
      return;
    }
  }
}
