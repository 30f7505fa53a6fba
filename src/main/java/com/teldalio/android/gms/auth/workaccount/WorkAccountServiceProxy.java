package com.teldalio.android.gms.auth.workaccount;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;

import com.teldalio.android.gms.internal.auth.AbstractServiceProxy;
import com.teldalio.android.gms.internal.auth.ParcelHelper;

/**
 * Marshals the calls as transactions: setEnabled is 1, removeAccount is 2 and addAccount is 3. The
 * codes and the write order must match the receiving side.
 */
public final class WorkAccountServiceProxy extends AbstractServiceProxy implements WorkAccountService {
    WorkAccountServiceProxy(IBinder iBinder) {
        super(iBinder, "com.teldalio.android.gms.auth.account.IWorkAccountService");
    }

    @Override
    public final void setEnabled(boolean z) {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelHelper.writeBoolean(data, z);
        transact(1, data);
    }

    @Override
    public final void removeAccount(WorkAccountCallback workAccountCallback, String str) {
        Parcel data = obtainAndWriteInterfaceToken();
        // The callback is written before the account name. Changing the order would shift what the
        // receiver reads.
        ParcelHelper.writeStrongBinder(data, workAccountCallback);
        data.writeString(str);
        transact(2, data);
    }

    @Override
    public final void addAccount(WorkAccountCallback workAccountCallback, Account account) {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelHelper.writeStrongBinder(data, workAccountCallback);
        ParcelHelper.writeParcelable(data, account);
        transact(3, data);
    }
}
