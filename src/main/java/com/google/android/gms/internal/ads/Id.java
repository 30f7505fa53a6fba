/*
 * Holds a pending Rd value linked to an Md and, under a private lock, attaches its two callback
 * pairs at most once.
 */
package com.google.android.gms.internal.ads;

public final class Id extends PendingValue<Rd> {
    private final Object lock = new Object();

    final Md f;
    private boolean callbacksAdded;

    public Id(Md md) {
        f = md;
    }

    /** Registers the callbacks once; later calls do nothing. */
    public final void addCallbacksOnce() {
        synchronized (lock) {
            if (callbacksAdded) {
                return;
            }
            // The flag and the registration share one lock, so concurrent callers cannot both
            // register.
            callbacksAdded = true;
            addCallbacks(new Jd(this), new NoOpFailureCallback());
            addCallbacks(new Kd(this), new Ld(this));
        }
    }
}
