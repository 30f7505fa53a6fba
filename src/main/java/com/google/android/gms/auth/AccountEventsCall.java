/*
 * Wraps one account-change-events query as a ServiceCall, using the account name and event index
 * given at construction.
 */
package com.google.android.gms.auth;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.internal.auth.AuthManagerServiceStub;

import java.io.IOException;

final class AccountEventsCall implements ServiceCall {
    private final String accountName;
    private final int eventIndex;

    AccountEventsCall(String accountName, int eventIndex) {
        this.accountName = accountName;
        this.eventIndex = eventIndex;
    }

    @Override
    public final Object execute(IBinder service) throws RemoteException, IOException {
        // The account name and event index are set on one new request object, which goes to the
        // service in a single call.
        AccountChangeEventsResponse response = AuthManagerServiceStub.asInterface(service).getAccountChangeEvents(new AccountChangeEventsRequest().setAccountName(accountName).setEventIndex(eventIndex));
        AuthTokenUtil.checkResult(response);
        // The caller gets only the events list from the response, not the response itself.
        return response.getEvents();
    }
}
