/*
 * Delivers lifecycle events to the album model for the lifecycle library. Only ON_RESUME calls the
 * model's onResume, and ON_ANY dispatches are ignored.
 */
package com.drarerix.came.mypage;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class MyPageAlbumModel_LifecycleAdapter implements GeneratedAdapter {

    final MyPageAlbumModel model;

    MyPageAlbumModel_LifecycleAdapter(MyPageAlbumModel receiver) {
        this.model = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger present, the call runs only if the logger approves it, which stops
            // duplicate calls within one dispatch.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                model.onResume();
            }
        }
    }
}
