/*
 * Base class for a work account service implementation. asInterface converts a raw IBinder into a
 * WorkAccountService.
 */
package com.google.android.gms.auth.workaccount;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.auth.AuthBinderStub;

public abstract class WorkAccountServiceStub extends AuthBinderStub implements WorkAccountService {
    public static WorkAccountService asInterface(IBinder binder) {
        // A null binder gives null, not a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.account.IWorkAccountService");
        // A same-process binder returns its local object, which skips parceling. Otherwise the
        // calls go through a new proxy.
        if (localInterface instanceof WorkAccountService) {
            return (WorkAccountService) localInterface;
        }
        return new WorkAccountServiceProxy(binder);
    }

    protected WorkAccountServiceStub() {
        super("com.google.android.gms.auth.account.IWorkAccountService");
    }
}
