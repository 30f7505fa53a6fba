/*
 * Client-side proxy for the auth service. Each call is marshalled as the descriptor token, then
 * the callbacks binder, then, for proxyRequest only, the request parcelable.
 */
package com.google.android.gms.internal.auth;

import app.common.rpc.RpcParcels;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.auth.api.proxy.ProxyRequest;

public final class AuthServiceProxy extends AbstractServiceProxy implements AuthService {
    AuthServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.internal.IAuthService");
    }

    @Override
    public final void proxyRequest(AuthCallbacks authCallbacks, ProxyRequest proxyRequest) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        RpcParcels.writeInterface(parcel, authCallbacks);
        RpcParcels.writeParcelable(parcel, proxyRequest);
        // Code 1 is proxyRequest and code 3 is cancelRequests; this proxy sends no other codes.
        transact(1, parcel);
    }

    @Override
    public final void cancelRequests(AuthCallbacks authCallbacks) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        RpcParcels.writeInterface(parcel, authCallbacks);
        transact(3, parcel);
    }
}
