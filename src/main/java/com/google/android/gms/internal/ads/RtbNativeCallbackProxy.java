/*
 * RtbAdapterStub wraps a native callback binder in this class when the binder has no local
 * RtbNativeCallback.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote INativeCallback.
 */
final class RtbNativeCallbackProxy extends RemoteProxyBase implements RtbNativeCallback {

    RtbNativeCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }
}
