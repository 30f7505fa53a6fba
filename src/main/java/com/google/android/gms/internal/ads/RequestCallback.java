package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import app.common.rpc.RpcParcels;
import java.io.IOException;

/**
 * Receives the answer of the HTTP cache and completes the future of the request with it.
 */
final class RequestCallback extends RemoteStubBase {
    private final RequestTask task;
    private final AbstractFuture<ParcelFileDescriptor> future;

    RequestCallback(RequestTask task, AbstractFuture<ParcelFileDescriptor> future) {
        super("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheResponseCallback");
        this.task = task;
        this.future = future;
    }

    /** Code 1 carries the file of the asset, code 2 the failure. */
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                future.set(RpcParcels.readParcelable(data, ParcelFileDescriptor.CREATOR));
                break;
            case 2:
                future.setException(new IOException(data.readString()));
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
