package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that arrives later, with the callbacks waiting for it.
 */
public class PendingValue<T> {
    private final List<SuccessCallback<T>> successCallbacks = new ArrayList<>();
    private final List<FailureCallback> failureCallbacks = new ArrayList<>();

    /** Registers a pair of callbacks: one for the value once it is there, one for a failure. */
    public final void addCallbacks(SuccessCallback<T> onSuccess, FailureCallback onFailure) {
        synchronized (successCallbacks) {
            successCallbacks.add(onSuccess);
            failureCallbacks.add(onFailure);
        }
    }

    /** Told of the value. */
    public interface SuccessCallback<T> {
        void onSuccess(T value);
    }

    /** Told of the failure. */
    public interface FailureCallback {
        void onFailure();
    }
}
