/*
 * Task that reads the owner's dispatcher field only when run, then calls dispatch on it.
 */
package com.google.android.gms.internal.ads;

final class DeferredDispatchRunnable implements Task {
    private final DispatchOwner owner;

    DeferredDispatchRunnable(final DispatchOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dispatcher.dispatch();
    }
}
