package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.stats.ConnectionTracker;

/**
 * What the shared service bindings have in common: the lock they change state under, the handler
 * of their bind time-outs, the tracker that binds, and the time-out.
 */
final class ConnectionManager {
    final Object lock = new Object();
    final Context context;
    final Handler handler;
    final ConnectionTracker connectionTracker = new ConnectionTracker();
    final long timeout = 5000L;

    ConnectionManager(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(context.getMainLooper());
    }
}
