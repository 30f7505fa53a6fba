/*
 * Contract for one operation run against a service binder, yielding a T.
 */
package com.google.android.gms.auth;

import android.os.IBinder;
import android.os.RemoteException;

import java.io.IOException;

interface ServiceCall<T> {
    T execute(IBinder iBinder) throws RemoteException, GoogleAuthException, IOException;
}
