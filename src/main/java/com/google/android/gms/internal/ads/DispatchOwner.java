package com.google.android.gms.internal.ads;

/**
 * Owns the dispatcher its deferred dispatches run.
 */
final class DispatchOwner {
    final Dispatcher dispatcher;

    DispatchOwner(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
