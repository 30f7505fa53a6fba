/*
 * Connects to the work account service through the GmsClient base, supplying it with the start
 * action, the service descriptor and a way to turn the bound binder into a WorkAccountService.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.workaccount.WorkAccountService;
import com.google.android.gms.auth.workaccount.WorkAccountServiceStub;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client of the work account service.
 */
public final class WorkAccountServiceClient extends GmsClient<WorkAccountService> {
    private static final String DESCRIPTOR = "com.google.android.gms.auth.account.IWorkAccountService";

    public WorkAccountServiceClient(Context context, Looper looper, ClientSettings clientSettings,
            ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener failedListener) {
        // The connection callbacks and failure listener go to the base class unchanged.
        super(context, looper, 0, clientSettings, connectionCallbacks, failedListener);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // The conversion is left entirely to the stub's asInterface.
        return WorkAccountServiceStub.asInterface(binder);
    }

    @Override
    protected String getStartServiceAction() {
        // The intent action used to reach the service.
        return "com.google.android.gms.auth.account.workaccount.START";
    }

    @Override
    protected String getServiceDescriptor() {
        // Returned from a constant so every call gives the same descriptor.
        return DESCRIPTOR;
    }
}
