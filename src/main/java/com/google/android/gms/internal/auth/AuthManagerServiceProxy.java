/*
 * Calls the remote auth manager over a binder. Each method writes the interface token and its
 * arguments into a fresh parcel, sends it under a fixed transaction code through
 * transactAndReadException, and reads one parcelable back from the reply. The base class recycles
 * the request parcel; this class recycles each reply once its result is read.
 */
package com.google.android.gms.internal.auth;

import app.common.rpc.RpcParcels;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;

/**
 * Client side of IAuthManagerService; each call waits for the reply and reads its result from it.
 */
final class AuthManagerServiceProxy extends AbstractServiceProxy implements AuthManagerService {

    AuthManagerServiceProxy(IBinder binder) {
        super(binder, "com.google.android.auth.IAuthManagerService");
    }

    @Override
    public final Bundle getToken(Account account, String scope, Bundle extras) throws RemoteException {
        // Arguments are written in the order the remote side reads them; moving one shifts every
        // later field.
        Parcel data = obtainAndWriteInterfaceToken();
        RpcParcels.writeParcelable(data, account);
        data.writeString(scope);
        RpcParcels.writeParcelable(data, extras);
        // Codes 1 to 5 select the remote method, so each must stay paired with its argument
        // layout.
        return readBundle(transactAndReadException(1, data));
    }

    @Override
    public final Bundle clearToken(String token) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(token);
        return readBundle(transactAndReadException(2, data));
    }

    @Override
    public final Bundle addAccount(String name, Bundle extras) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(name);
        RpcParcels.writeParcelable(data, extras);
        return readBundle(transactAndReadException(3, data));
    }

    @Override
    public final AccountChangeEventsResponse getAccountChangeEvents(AccountChangeEventsRequest request) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        RpcParcels.writeParcelable(data, request);
        Parcel reply = transactAndReadException(4, data);
        // Read before recycling, since a recycled parcel goes back to the pool and may be reused.
        AccountChangeEventsResponse response = RpcParcels.readParcelable(reply, AccountChangeEventsResponse.CREATOR);
        reply.recycle();
        return response;
    }

    @Override
    public final Bundle removeAccount(Account account) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        RpcParcels.writeParcelable(data, account);
        return readBundle(transactAndReadException(5, data));
    }

    /**
     * Shared by the methods that answer with a Bundle; takes ownership of the reply and recycles
     * it.
     */
    private static Bundle readBundle(Parcel reply) {
        Bundle bundle = RpcParcels.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }
}
