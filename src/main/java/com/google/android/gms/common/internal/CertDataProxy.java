/*
 * Client side of the ICertData binder interface. Each method sends an empty request under that
 * descriptor, using transaction code 1 for the wrapper and 2 for the version, then reads the reply
 * and recycles the parcel.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.common.rpc.ProxyBase;

import com.google.android.gms.dynamic.WrappedObject;

public final class CertDataProxy extends ProxyBase implements CertData {
    CertDataProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final WrappedObject getWrapper() throws RemoteException {
        Parcel parcel = transact(1, newRequestParcel());
        // The binder is read before recycle, because a recycled parcel returns to the pool and
        // must not be read again.
        WrappedObject wrappedObject = WrappedObject.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrappedObject;
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel parcel = transact(2, newRequestParcel());
        int version = parcel.readInt();
        parcel.recycle();
        return version;
    }

}
