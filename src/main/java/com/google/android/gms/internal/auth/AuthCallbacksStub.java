/*
 * Receiving side of AuthCallbacks: it decodes incoming transactions and forwards them to the
 * abstract callback methods that subclasses implement.
 */
package com.google.android.gms.internal.auth;

import app.common.rpc.RpcParcels;

import android.os.Parcel;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

public abstract class AuthCallbacksStub extends AuthBinderStub implements AuthCallbacks {
    public AuthCallbacksStub() {
        super("com.google.android.gms.auth.api.internal.IAuthCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 carries a ProxyResponse parcelable and code 2 a string; any other code returns
        // false as unhandled and writes no reply.
        if (code != 1) {
            if (code == 2) {
                onToken(data.readString());
            } else {
                return false;
            }
        } else {
            onProxyResponse(RpcParcels.readParcelable(data, ProxyResponse.CREATOR));
        }
        reply.writeNoException();
        return true;
    }
}
