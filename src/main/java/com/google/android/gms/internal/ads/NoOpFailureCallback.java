package com.google.android.gms.internal.ads;

/**
 * A failure callback that does nothing.
 */
final class NoOpFailureCallback implements PendingValue.FailureCallback {

    @Override
    public final void onFailure() {
    }
}
