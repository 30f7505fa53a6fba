package com.google.android.gms.internal.ads;

/**
 * Counts the engine of an Id once it is there.
 */
final class Jd implements PendingValue.SuccessCallback<Rd> {
    private final Id owner;

    Jd(Id owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Rd engine) {
    }
}
