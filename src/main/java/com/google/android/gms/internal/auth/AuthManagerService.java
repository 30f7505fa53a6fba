/*
 * Declares account calls reached through AuthManagerServiceStub.asInterface, which returns the
 * in-process object when one exists and a binder proxy otherwise, so any call here may throw
 * RemoteException.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;

/**
 * Remote account manager service: tokens, accounts and account change events.
 */
public interface AuthManagerService extends IInterface {
    Bundle addAccount(String name, Bundle extras) throws RemoteException;

    Bundle clearToken(String token) throws RemoteException;

    /**
     * Unlike the others, this call takes and returns typed objects rather than Bundles.
     */
    AccountChangeEventsResponse getAccountChangeEvents(AccountChangeEventsRequest accountChangeEventsRequest) throws RemoteException;

    Bundle getToken(Account account, String scope, Bundle extras) throws RemoteException;

    Bundle removeAccount(Account account) throws RemoteException;
}
