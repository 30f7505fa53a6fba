/*
 * Dispatches lifecycle events to StartupAdvertViewModel: ON_RESUME calls onResume and ON_DESTROY
 * calls onDestroy, and every other event is ignored.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class StartupAdvertViewModel_LifecycleAdapter implements GeneratedAdapter {

    final StartupAdvertViewModel model;

    StartupAdvertViewModel_LifecycleAdapter(StartupAdvertViewModel model) {
        this.model = model;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                model.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                model.onDestroy();
            }
            return;
        }
    }
}
