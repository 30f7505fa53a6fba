/*
 * Holds one result that is set at most once. A latch with count 1 marks readiness. setResult
 * stores the result under the lock, releases await and tells each waiting listener, while await
 * turns a time-out or interruption into a failed result made by createFailedResult. cancel sets a
 * CANCELED failure and then marks the result canceled, so later results are dropped.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A PendingResult that is completed once through setResult; a failure is made by the subclass
 * from a Status.
 */
public abstract class BasePendingResult<R extends Result> extends PendingResult<R> {
    /**
     * Guards result, listeners and canceled.
     */
    private final Object lock = new Object();
    /**
     * Reaches zero once a result is stored; isReady reads it without taking the lock.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private final ArrayList<StatusListener> listeners = new ArrayList<>();
    /**
     * getApiClient returns null once the client has been collected.
     */
    private final WeakReference<ApiClient> apiClient;
    private R result;
    private boolean canceled;

    protected BasePendingResult(ApiClient apiClient) {
        this.apiClient = new WeakReference<>(apiClient);
    }

    protected abstract R createFailedResult(Status status);

    /** Only the first result counts; later ones, and any after a cancel, are dropped. */
    public final void setResult(R result) {
        synchronized (lock) {
            if (isReady() || canceled) {
                return;
            }
            this.result = result;
            // Counting down before the listeners run frees threads blocked in await at once.
            latch.countDown();
            Status status = result.getStatus();
            for (StatusListener listener : listeners) {
                listener.onComplete(status);
            }
            // Clearing the list stops a listener from running twice and frees it.
            listeners.clear();
        }
    }

    public final void setFailedResult(Status status) {
        setResult(createFailedResult(status));
    }

    public final boolean isReady() {
        return latch.getCount() == 0;
    }

    public final boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public final R await(long time, TimeUnit unit) {
        try {
            // After a time-out, a result that arrived in the meantime wins, because setResult
            // ignores the failure once ready; a result that arrives later is dropped.
            if (!latch.await(time, unit)) {
                setFailedResult(Status.TIMEOUT);
            }
        } catch (InterruptedException e) {
            setFailedResult(Status.INTERRUPTED);
        }
        return result;
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            if (canceled || isReady()) {
                return;
            }
            // This must come before canceled is set, because setResult returns early once canceled
            // is true and would drop the CANCELED result; the nested synchronized on the same lock
            // is reentrant.
            setFailedResult(Status.CANCELED);
            canceled = true;
        }
    }

    @Override
    public final void addStatusListener(StatusListener listener) {
        synchronized (lock) {
            if (isReady()) {
                // Runs on the caller's thread while the lock is held.
                listener.onComplete(result.getStatus());
            } else {
                listeners.add(listener);
            }
        }
    }

    protected final ApiClient getApiClient() {
        return apiClient.get();
    }
}
