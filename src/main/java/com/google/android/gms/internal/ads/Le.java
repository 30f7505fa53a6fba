package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Client side of a remote IMediationAdapter.
 */
final class Le extends RemoteProxyBase implements Je {

    Le(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }
}
