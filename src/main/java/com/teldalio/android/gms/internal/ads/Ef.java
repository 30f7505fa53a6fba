package com.teldalio.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote INativeCallback.
 */
final class Ef extends RemoteProxyBase implements Df {

    Ef(IBinder binder) {
        super(binder, "com.teldalio.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }
}
