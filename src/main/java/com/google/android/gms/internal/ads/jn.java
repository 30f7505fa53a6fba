package com.google.android.gms.internal.ads;

/**
 * A failure callback that does nothing.
 */
final class jn implements ln.FailureCallback {

    @Override
    public final void a() {
    }
}
