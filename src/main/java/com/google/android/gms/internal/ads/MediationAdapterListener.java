package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Listener of a mediation adapter, handed to the bidding calls of an IRtbAdapter.
 */
public interface MediationAdapterListener extends IInterface {

    /** The local listener of the binder, or a proxy of the remote one; null for a null binder. */
    static MediationAdapterListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof MediationAdapterListener ? (MediationAdapterListener) local : new Proxy(binder);
    }

    String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener";

    /** Client side of a remote listener. */
    final class Proxy extends RemoteProxyBase implements MediationAdapterListener {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
