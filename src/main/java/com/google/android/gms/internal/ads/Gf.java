package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote IRewardedCallback.
 */
final class Gf extends RemoteProxyBase implements Ff {

    Gf(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
    }
}
