package com.google.android.gms.internal.ads;

/**
 * Told when the engine of an Id could not be made.
 */
final class Ld implements PendingValue.FailureCallback {
    private final Id owner;

    Ld(Id owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
    }
}
