/*
 * Connects to the credentials service through the GmsClient base, supplying the start action, the
 * service descriptor and a binder-to-interface conversion, and keeps the credentials options for
 * callers that read them back through getOptions.
 */
package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client of the credentials service, built with the credentials options.
 */
public final class AuthApiClient extends GmsClient<IInterface> {
    private static final String DESCRIPTOR = "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    private final Auth.BaseCredentialsOptions options;

    public AuthApiClient(Context context, Looper looper, ClientSettings clientSettings, Auth.BaseCredentialsOptions options,
            ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, 0, clientSettings, connectionCallbacks, failedListener);
        this.options = options;
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // A null binder yields a null interface.
        if (binder == null) return null;
        // queryLocalInterface returns the object itself when the service lives in this process,
        // skipping the binder round trip.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local != null) return local;
        // Otherwise the binder is wrapped in a bare IInterface that only exposes it, so callers
        // must build and send their own transactions.
        return new IInterface() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return DESCRIPTOR;
    }

    public Auth.BaseCredentialsOptions getOptions() {
        return options;
    }
}
