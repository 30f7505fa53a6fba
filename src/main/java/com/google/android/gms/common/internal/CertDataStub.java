/*
 * Server side of the ICertData interface, matching the codes CertDataProxy sends. asInterface
 * gives callers either the local object or a proxy. dispatchTransact decodes the transaction code,
 * calls the subclass's getWrapper or getVersion, and writes the no-exception marker followed by
 * the result into the reply.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.common.rpc.ParcelUtils;
import app.common.rpc.StubBase;

import com.google.android.gms.dynamic.WrappedObject;

public abstract class CertDataStub extends StubBase implements CertData {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static CertData asInterface(IBinder binder) {
        if (binder == null)
            return null;
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        // queryLocalInterface finds the object only when it lives in this process, so such callers
        // skip parceling; a null binder yields null.
        return (iInterface instanceof CertData) ? (CertData) iInterface : new CertDataProxy(binder);
    }

    @Override
    protected final boolean dispatchTransact(int methodNum, Parcel data, Parcel reply, int flags) throws RemoteException {
        WrappedObject wrappedObject;
        int version;
        // Code 2 replies at once, code 1 breaks out to the wrapper path below, and any other code
        // returns false to report it unhandled.
        switch (methodNum) {
            default:
                return false;
            case 2:
                version = getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            case 1:
                break;
        }
        wrappedObject = getWrapper();
        reply.writeNoException();
        ParcelUtils.write(reply, wrappedObject);
        return true;
    }

}
