/*
 * Client side of a remote native ad view delegate. Each call writes its arguments into a data
 * parcel and makes the binder transaction numbered for it, from 1 to 6. Only k reads a reply.
 */
package com.google.android.gms.internal.ads;

import app.common.rpc.RpcParcels;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.WrappedObject;

public final class NativeAdViewDelegateProxy extends RemoteProxyBase implements NativeAdViewDelegateInterface {
    NativeAdViewDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    @Override
    public final void a(WrappedObject handler) {
        Parcel data = obtainData();
        RpcParcels.writeInterface(data, handler);
        transactVoid(3, data);
    }

    @Override
    public final void a(String assetName, WrappedObject asset) {
        Parcel data = obtainData();
        data.writeString(assetName);
        RpcParcels.writeInterface(data, asset);
        transactVoid(1, data);
    }

    @Override
    public final WrappedObject k(String assetName) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(assetName);
        // The reply's strong binder is wrapped before the reply parcel is recycled, since a
        // recycled parcel may be reused.
        Parcel reply = transact(2, data);
        WrappedObject wrapper = WrappedObject.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final void destroy() {
        // Transaction 4 takes no arguments, so an empty data parcel is sent.
        transactVoid(4, obtainData());
    }

    @Override
    public final void d(WrappedObject index, int value) {
        // The remote side reads the arguments in this order: the wrapped view first, then the int.
        Parcel data = obtainData();
        RpcParcels.writeInterface(data, index);
        data.writeInt(value);
        transactVoid(5, data);
    }

    @Override
    public final void d(WrappedObject impressionView) {
        Parcel data = obtainData();
        RpcParcels.writeInterface(data, impressionView);
        transactVoid(6, data);
    }
}
