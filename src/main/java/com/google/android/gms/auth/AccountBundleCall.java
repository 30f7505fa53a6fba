/*
 * Wraps one account-removal request as a ServiceCall. execute views the binder as the auth manager
 * interface, asks it to remove the held account, passes the returned Bundle to
 * AuthTokenUtil.checkResult and then returns that same Bundle.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.internal.auth.AuthManagerServiceStub;

import java.io.IOException;

final class AccountBundleCall implements ServiceCall {
    private final Account account;

    AccountBundleCall(Account account) {
        this.account = account;
    }

    @Override
    public final Object execute(IBinder service) throws RemoteException, IOException {
        Bundle result = AuthManagerServiceStub.asInterface(service).removeAccount(this.account);
        AuthTokenUtil.checkResult(result);
        return (Bundle) result;
    }
}
