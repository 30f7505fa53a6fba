/*
 * RtbAdapterStub wraps an interstitial callback binder in this class when the binder has no local
 * RtbInterstitialCallback.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote IInterstitialCallback.
 */
final class RtbInterstitialCallbackProxy extends RemoteProxyBase implements RtbInterstitialCallback {

    RtbInterstitialCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
    }
}
