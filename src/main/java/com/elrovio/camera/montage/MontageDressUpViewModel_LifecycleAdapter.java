/*
 * Forwards the ON_DESTROY lifecycle event to the dress-up view model's onDestroy and ignores every
 * other event as well as the ON_ANY pass.
 */
package com.elrovio.camera.montage;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class MontageDressUpViewModel_LifecycleAdapter implements GeneratedAdapter {
    final MontageDressUpViewModel viewModel;

    MontageDressUpViewModel_LifecycleAdapter(MontageDressUpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger present, approveCall decides whether onDestroy runs, so it runs at
            // most once per dispatch.
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                viewModel.onDestroy();
            }
        }
    }
}
