package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told of the events of a loaded ad; a(errorCode) when it failed to load.
 */
public interface AdManagerListener extends IInterface {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
