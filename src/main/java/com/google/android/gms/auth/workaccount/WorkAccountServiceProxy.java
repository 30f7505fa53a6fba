/*
 * Client-side proxy for IWorkAccountService. Each method writes the interface token and its
 * arguments into a Parcel, then sends it under a fixed transaction code.
 */
package com.google.android.gms.auth.workaccount;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.auth.AbstractServiceProxy;
import app.common.rpc.RpcParcels;

public final class WorkAccountServiceProxy extends AbstractServiceProxy implements WorkAccountService {
    WorkAccountServiceProxy(IBinder iBinder) {
        // This descriptor must match the one WorkAccountServiceStub uses, or the service rejects
        // the token.
        super(iBinder, "com.google.android.gms.auth.account.IWorkAccountService");
    }

    @Override
    public final void setEnabled(boolean enabled) {
        Parcel data = obtainAndWriteInterfaceToken();
        RpcParcels.writeBoolean(data, enabled);
        // Codes are 1 for setEnabled, 2 for removeAccount and 3 for addAccount. The receiving side
        // dispatches on them.
        transact(1, data);
    }

    @Override
    public final void removeAccount(WorkAccountCallback workAccountCallback, String str) {
        Parcel data = obtainAndWriteInterfaceToken();
        // The callback is written before the name. The receiver must read the arguments in this
        // same order.
        RpcParcels.writeInterface(data, workAccountCallback);
        data.writeString(str);
        transact(2, data);
    }

    @Override
    public final void addAccount(WorkAccountCallback workAccountCallback, Account account) {
        Parcel data = obtainAndWriteInterfaceToken();
        RpcParcels.writeInterface(data, workAccountCallback);
        RpcParcels.writeParcelable(data, account);
        transact(3, data);
    }
}
