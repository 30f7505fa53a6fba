/*
 * Client side of the remote IAdapterCreator. Each call takes a data parcel from obtainData and
 * writes the adapter class name into it. It then sends the parcel under a fixed transaction code
 * (1 creates an adapter, 2 is m, 3 creates an RTB adapter), reads one answer from the reply and
 * recycles the reply.
 */
package com.google.android.gms.internal.ads;

import app.common.rpc.RpcParcels;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdapterCreatorProxy extends RemoteProxyBase implements AdapterCreatorInterface {
    AdapterCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    @Override
    public final MediationAdapterInterface createAdapter(String adapterClassName) throws RemoteException {
        MediationAdapterInterface mediationAdapter;
        Parcel data = obtainData();
        data.writeString(adapterClassName);
        Parcel reply = transact(1, data);
        IBinder binder = reply.readStrongBinder();
        // A null binder means the remote side gave no adapter, and null is passed on to the
        // caller.
        if (binder == null) {
            mediationAdapter = null;
        } else {
            // When the binder lives in this process, this returns the object itself and calls skip
            // Binder; otherwise a MediationAdapterProxy wraps the binder.
            IInterface localInterface = binder.queryLocalInterface(
                    "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            mediationAdapter = localInterface instanceof MediationAdapterInterface ? (MediationAdapterInterface) localInterface : new MediationAdapterProxy(binder);
        }
        reply.recycle();
        return mediationAdapter;
    }

    @Override
    public final boolean m(String adapterClassName) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(adapterClassName);
        Parcel reply = transact(2, data);
        boolean result = RpcParcels.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final RtbAdapterInterface createRtbAdapter(String adapterClassName) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(adapterClassName);
        Parcel reply = transact(3, data);
        // Here RtbAdapterStub.asInterface turns the binder into an interface, instead of doing it
        // inline as createAdapter does.
        RtbAdapterInterface rtbAdapter = RtbAdapterStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return rtbAdapter;
    }
}
