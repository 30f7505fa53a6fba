/*
 * Base Binder for local service interfaces. onTransact checks the interface token of each
 * application-level transaction, then hands it to dispatchTransaction, which subclasses override
 * to decode arguments and invoke their methods.
 */
package com.google.android.gms.internal.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AuthBinderStub extends Binder implements IInterface {
    private static ServiceMarker serviceMarker;

    protected AuthBinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // By default every code is reported as unhandled, so a subclass without an override
        // answers no transactions.
        return false;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean onTransact;
        // Codes above the user range go to the system handler; the rest are checked against the descriptor.
        if (code > 16777215) {
            onTransact = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws if the caller's token differs from this stub's descriptor,
            // so a mismatched parcel never reaches dispatchTransaction.
            data.enforceInterface(getInterfaceDescriptor());
            onTransact = false;
        }
        if (onTransact) {
            return true;
        }
        return dispatchTransaction(code, data, reply, flags);
    }
}
