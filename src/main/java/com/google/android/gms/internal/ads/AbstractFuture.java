/*
 * Completes once with a value, a failure or a cancel. set, setException and cancel each take the
 * instance lock and return false once the future is done, so the first to run stores its outcome,
 * opens the latch and runs the queued listeners. get blocks on the latch and then reads the stored
 * outcome under the same lock.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed once with a value, a failure or a cancel.
 */
class AbstractFuture<T> implements Future<T> {
    /**
     * The count is the done flag: 1 while pending and 0 once any outcome is stored. It never goes
     * back up.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private final ExecutionList listeners = new ExecutionList();
    private T value;
    private Throwable failure;
    private boolean cancelled;

    /** Only the first of set, setException and cancel counts. */
    final synchronized boolean set(T value) {
        if (isDone()) {
            return false;
        }
        this.value = value;
        // The outcome is stored before the latch opens, so a thread released in get already sees
        // it.
        complete();
        return true;
    }

    final synchronized boolean setException(Throwable failure) {
        if (isDone()) {
            return false;
        }
        this.failure = failure;
        complete();
        return true;
    }

    private void complete() {
        done.countDown();
        // execute is called while the completing thread still holds the lock of this future.
        listeners.execute();
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        listeners.add(listener, executor);
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (isDone()) {
            return false;
        }
        cancelled = true;
        complete();
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // await returns false if the wait ends before completion, which becomes TimeoutException.
        // A timeout of zero only checks the current state.
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    private synchronized T result() throws ExecutionException {
        // Checked first, but a cancelled future never holds a value or failure, since every
        // completing path stops once the future is done.
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
