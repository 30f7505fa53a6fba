/*
 * Starts a cache load of the stored request on a given service and returns a future for it. The
 * RequestCallback passed to load holds both this task and that AbstractFuture.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * The requester argument is not kept. Only the request data is used.
 */
final class RequestTask implements Function {

    private final RequestData request;

    RequestTask(Requester requester, RequestData requestData) {
        this.request = requestData;
    }

    @Override
    public final Future apply(Object service) throws RemoteException {
        // A service of any other type throws ClassCastException here.
        HttpCacheInterface cache = (HttpCacheInterface) service;
        AbstractFuture future = new AbstractFuture();
        RequestCallback callback = new RequestCallback(this, future);
        cache.load(this.request, callback);

        // The future is returned as soon as load returns.
        return future;
    }
}
