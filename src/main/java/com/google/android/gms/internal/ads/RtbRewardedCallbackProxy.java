/*
 * RtbAdapterStub wraps a rewarded callback binder in this class when the binder has no local
 * RtbRewardedCallback.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote IRewardedCallback.
 */
final class RtbRewardedCallbackProxy extends RemoteProxyBase implements RtbRewardedCallback {

    RtbRewardedCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
    }
}
