/*
 * Binds to the sign-in service using the start action and descriptor given here, and keeps the
 * sign-in options, falling back to DEFAULT_SIGN_IN when none are passed. createServiceInterface
 * returns the in-process interface when the binder has one, and otherwise a bare IInterface that
 * wraps the binder.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client of the sign-in service, built with the sign-in options; no options means the default
 * sign-in.
 */
public final class SignInClient extends GmsClient<IInterface> {
    private static final String DESCRIPTOR = "com.google.android.gms.auth.api.signin.internal.ISignInService";
    private final GoogleSignInOptions options;

    public SignInClient(Context context, Looper looper, ClientSettings clientSettings, GoogleSignInOptions options,
            ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, 0, clientSettings, connectionCallbacks, failedListener);
        this.options = options != null ? options : GoogleSignInOptions.DEFAULT_SIGN_IN;
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // A null binder yields a null interface instead of a wrapper.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns non-null only when an object registered under DESCRIPTOR
        // lives in this process. That object is then returned as is.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local != null) {
            return local;
        }
        final IBinder remote = binder;
        // This wrapper only hands back the binder and has no methods for service calls.
        return new IInterface() {
            @Override
            public IBinder asBinder() {
                return remote;
            }
        };
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return DESCRIPTOR;
    }

    public GoogleSignInOptions getOptions() {
        return options;
    }
}
