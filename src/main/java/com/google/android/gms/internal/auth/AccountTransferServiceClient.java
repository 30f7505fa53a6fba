/*
 * Client-side Binder proxy for the account transfer service. Each of its five calls gets a parcel
 * from obtainAndWriteInterfaceToken, writes the callbacks object as a Binder interface and then
 * the request as a parcelable, and sends it with its own transaction code, 5 through 9. These
 * methods return nothing, so any reply has to come back through the callbacks object.
 */
package com.google.android.gms.internal.auth;

import app.common.rpc.RpcParcels;

import android.os.IBinder;
import android.os.Parcel;

public final class AccountTransferServiceClient extends AbstractServiceProxy implements AccountTransferService {

    AccountTransferServiceClient(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.accounttransfer.internal.IAccountTransferService");
    }

    @Override
    public final void sendData(AccountTransferCallbacks accountTransferCallbacks, SendDataRequest sendDataRequest) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        // The callbacks go first and the request second, and a parcel is read back in the order it
        // was written, so swapping these two writes would break every call.
        RpcParcels.writeInterface(parcel, accountTransferCallbacks);
        RpcParcels.writeParcelable(parcel, sendDataRequest);
        // Code 5 selects sendData, and the codes 5 to 9 used here must match the numbering the
        // receiving dispatcher expects.
        transact(5, parcel);
    }

    @Override
    public final void retrieveData(AccountTransferCallbacks accountTransferCallbacks, RetrieveDataRequest retrieveDataRequest) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        RpcParcels.writeInterface(parcel, accountTransferCallbacks);
        RpcParcels.writeParcelable(parcel, retrieveDataRequest);
        transact(6, parcel);
    }

    @Override
    public final void startTransfer(AccountTransferCallbacks accountTransferCallbacks, StartTransferRequest startTransferRequest) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        RpcParcels.writeInterface(parcel, accountTransferCallbacks);
        RpcParcels.writeParcelable(parcel, startTransferRequest);
        transact(7, parcel);
    }

    @Override
    public final void resolveIntent(AccountTransferCallbacks accountTransferCallbacks, ResolutionIntentRequest resolutionIntentRequest) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        RpcParcels.writeInterface(parcel, accountTransferCallbacks);
        RpcParcels.writeParcelable(parcel, resolutionIntentRequest);
        transact(8, parcel);
    }

    @Override
    public final void notifyCompletion(AccountTransferCallbacks accountTransferCallbacks, NotifyCompletionRequest notifyCompletionRequest) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        RpcParcels.writeInterface(parcel, accountTransferCallbacks);
        RpcParcels.writeParcelable(parcel, notifyCompletionRequest);
        transact(9, parcel);
    }
}
