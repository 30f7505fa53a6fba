/*
 * Routes lifecycle events to a SubscribeViewModel. On ON_CREATE it calls the view model's
 * onCreate, subject to approval by the MethodCallsLogger when one is passed. It ignores every
 * other event.
 */
package com.drarerix.came.billing.activity;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class SubscribeViewModel_LifecycleAdapter implements GeneratedAdapter {
    final SubscribeViewModel mReceiver;

    SubscribeViewModel_LifecycleAdapter(SubscribeViewModel subscribeViewModel) {
        this.mReceiver = subscribeViewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The view model has no ON_ANY handler, so the onAny pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                this.mReceiver.onCreate();
            }
        }
    }
}
