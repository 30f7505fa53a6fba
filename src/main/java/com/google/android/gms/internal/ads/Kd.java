package com.google.android.gms.internal.ads;

/**
 * Releases the engine of an Id once it is there.
 */
final class Kd implements PendingValue.SuccessCallback<Rd> {
    private final Id owner;

    Kd(Id owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Rd engine) {
    }
}
