/*
 * Receives work account callback transactions and forwards them to the abstract onAccount and
 * onStatus methods that a subclass supplies: code 1 reads an Account parcelable, code 2 reads a
 * boolean.
 */
package com.google.android.gms.auth.workaccount;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.internal.auth.AuthBinderStub;
import app.common.rpc.RpcParcels;

public abstract class WorkAccountCallbackStub extends AuthBinderStub implements WorkAccountCallback {
    public WorkAccountCallbackStub() {
        // This descriptor must match the one the caller writes.
        super("com.google.android.gms.auth.account.IWorkAccountCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                onAccount(RpcParcels.readParcelable(data, Account.CREATOR));
                break;
            case 2:
                onStatus(RpcParcels.readBoolean(data));
                break;
            default:
                // Returning false reports the code as not handled here.
                return false;
        }
        return true;
    }
}
