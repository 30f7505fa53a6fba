package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/**
 * The result of an API call that may not have arrived yet.
 */
public abstract class PendingResult<R extends Result> {

    /** Told the Status once the result is there. */
    public interface StatusListener {
        void onComplete(Status status);
    }

    /**
     * Blocks until the result is there or the time is up; on time-out the result is a failure
     * with Status.TIMEOUT.
     */
    public abstract R await(long time, TimeUnit unit);

    /** The result becomes a failure with Status.CANCELED, unless it is already there. */
    public abstract void cancel();

    /** Runs at once when the result is already there. */
    public abstract void addStatusListener(StatusListener listener);
}
