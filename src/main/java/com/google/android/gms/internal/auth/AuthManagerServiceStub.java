/*
 * Turns a raw IBinder into an AuthManagerService: the same-process object when the binder is
 * local, otherwise a proxy that marshals the calls.
 */
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AuthManagerServiceStub extends AuthBinderStub implements AuthManagerService {
    public static AuthManagerService asInterface(IBinder iBinder) {
        // A null binder yields null instead of a proxy that wraps nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.auth.IAuthManagerService");
        if (localInterface instanceof AuthManagerService) {
            return (AuthManagerService) localInterface;
        }
        return new AuthManagerServiceProxy(iBinder);
    }

    protected AuthManagerServiceStub() {
        super("com.google.android.auth.IAuthManagerService");
    }
}
