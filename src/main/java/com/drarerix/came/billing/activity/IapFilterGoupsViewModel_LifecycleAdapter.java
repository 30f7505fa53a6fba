/*
 * Routes lifecycle events to IapFilterGoupsViewModel. Only ON_CREATE is forwarded, to
 * initFilterGroups. Passes flagged as onAny return before any event check.
 */
package com.drarerix.came.billing.activity;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class IapFilterGoupsViewModel_LifecycleAdapter implements GeneratedAdapter {
    final IapFilterGoupsViewModel mReceiver;

    IapFilterGoupsViewModel_LifecycleAdapter(IapFilterGoupsViewModel mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // When a logger is given, the call is made only if the logger approves it. This keeps
            // one receiver from having initFilterGroups invoked twice for the same event.
            if (!hasLogger || logger.approveCall("initFilterGroups", 1)) {
                mReceiver.initFilterGroups();
            }
        }
    }
}
