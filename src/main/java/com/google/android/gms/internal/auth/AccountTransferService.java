package com.google.android.gms.internal.auth;

import android.os.IInterface;

/**
 * Moves account data to another device; each call answers through the callbacks it is given.
 */
public interface AccountTransferService extends IInterface {
    void sendData(AccountTransferCallbacks callbacks, SendDataRequest request);

    void retrieveData(AccountTransferCallbacks callbacks, RetrieveDataRequest request);

    void startTransfer(AccountTransferCallbacks callbacks, StartTransferRequest request);

    void resolveIntent(AccountTransferCallbacks callbacks, ResolutionIntentRequest request);

    void notifyCompletion(AccountTransferCallbacks callbacks, NotifyCompletionRequest request);
}
