/*
 * RtbAdapterStub wraps a banner callback binder in this class when the binder has no local
 * RtbBannerCallback.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote IBannerCallback.
 */
final class RtbBannerCallbackProxy extends RemoteProxyBase implements RtbBannerCallback {

    RtbBannerCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
    }
}
