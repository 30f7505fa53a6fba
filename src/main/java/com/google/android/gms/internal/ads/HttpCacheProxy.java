/*
 * Client side of a remote HTTP assets cache. load writes the request parcelable and then the
 * callback binder, and makes transaction 1.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.common.rpc.RpcParcels;

/**
 * Client side of a remote IHttpAssetsCacheService.
 */
final class HttpCacheProxy extends RemoteProxyBase implements HttpCacheInterface {

    HttpCacheProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
    }

    @Override
    public final void load(RequestData request, RequestCallback callback) throws RemoteException {
        Parcel data = obtainData();
        RpcParcels.writeParcelable(data, request);
        RpcParcels.writeInterface(data, callback);
        // The reply is not read and is recycled at once, so any answer has to come back through
        // the callback.
        transact(1, data).recycle();
    }
}
