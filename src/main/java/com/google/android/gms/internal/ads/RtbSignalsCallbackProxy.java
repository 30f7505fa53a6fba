/*
 * RtbAdapterStub wraps a signals callback binder in this class when the binder has no local
 * RtbSignalsCallback.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote ISignalsCallback.
 */
final class RtbSignalsCallbackProxy extends RemoteProxyBase implements RtbSignalsCallback {

    RtbSignalsCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }
}
