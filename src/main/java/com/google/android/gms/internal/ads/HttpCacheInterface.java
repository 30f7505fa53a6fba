package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The HTTP assets cache service: loads a request and answers through the callback.
 */
public interface HttpCacheInterface extends IInterface {
    void load(RequestData request, RequestCallback callback) throws RemoteException;
}
