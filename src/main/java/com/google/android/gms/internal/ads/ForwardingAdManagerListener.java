package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Passes the events of an ad on to the listener it wraps.
 */
final class ForwardingAdManagerListener implements AdManagerListener {
    private final AdManagerListener listener;

    ForwardingAdManagerListener(AdManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) throws RemoteException {
        listener.onAdFailedToLoad(errorCode);
    }

    @Override
    public final IBinder asBinder() {
        return listener.asBinder();
    }
}
