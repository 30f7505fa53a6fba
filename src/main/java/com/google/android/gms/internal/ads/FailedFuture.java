/*
 * Future that is already complete with a failure: both get variants throw an ExecutionException
 * wrapping the stored throwable at once, never blocking. isDone is always true, while cancel and
 * isCancelled always return false.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@PublicApi
final class FailedFuture<T> implements Future<T> {

    private final Throwable failure;
    private final ExecutionList listeners;

    FailedFuture(Throwable failure) {
        this.failure = failure;
        this.listeners = new ExecutionList();
        // The list is executed in the constructor because the future is finished from the start;
        // addListener then hands every later listener to this already-executed list.
        this.listeners.execute();
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        this.listeners.add(listener, executor);
    }

    @Override
    public final T get() throws ExecutionException {
        throw new ExecutionException(this.failure);
    }

    /**
     * A future that is already complete cannot be cancelled, so the interrupt flag is ignored.
     */
    @Override
    public final boolean cancel(boolean interrupt) {
        return false;
    }

    @Override
    public final T get(long timeout, TimeUnit unit) throws ExecutionException {
        throw new ExecutionException(this.failure);
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

}
