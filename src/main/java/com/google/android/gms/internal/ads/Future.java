package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

/**
 * A future that runs listeners once it is done.
 */
public interface Future<T> extends java.util.concurrent.Future<T> {
    /** Runs the listener on the executor once the future is done. */
    void addListener(Runnable listener, Executor executor);
}
