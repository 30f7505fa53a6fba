/*
 * Dispatches lifecycle events to AlbumAppWallViewModel for the architecture-components runtime.
 * Only ON_RESUME is forwarded, to adOnResume. When a MethodCallsLogger is supplied, approveCall
 * keeps the same method from being run twice for one event.
 */
package com.drarerix.came.album.viewmodel;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class AlbumAppWallViewModel_LifecycleAdapter implements GeneratedAdapter {

    final AlbumAppWallViewModel viewModel;

    AlbumAppWallViewModel_LifecycleAdapter(AlbumAppWallViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                                    boolean onAny,
                                    MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The view model has no ON_ANY handler, so the catch-all pass returns at once.
        if (onAny)
            return;

        if (event == Lifecycle.Event.ON_RESUME
            && (!hasLogger || logger.approveCall("adOnResume", 1))) {
            viewModel.adOnResume();
        }
    }
}
