/*
 * Wraps the binder of a remote mediation adapter under its interface descriptor. It declares no
 * calls of its own.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote IMediationAdapter.
 */
final class MediationAdapterProxy extends RemoteProxyBase implements MediationAdapterInterface {

    MediationAdapterProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }
}
