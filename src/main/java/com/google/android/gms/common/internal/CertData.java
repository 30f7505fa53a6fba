/*
 * Binder remote interface with two calls, one returning a WrappedObject and one an int version;
 * both may throw RemoteException.
 */
package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.WrappedObject;

public interface CertData extends IInterface {
    public WrappedObject getWrapper() throws RemoteException;

    public int getVersion() throws RemoteException;
}
