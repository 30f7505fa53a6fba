/*
 * Connection client for the auth service, built on GmsClient. It names the start action and
 * descriptor used to locate and bind the service, turns the bound IBinder into an AuthService, and
 * decides whether sign-in is needed. Operations reach the service through getService once the
 * framework has connected.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class AuthServiceClient extends GmsClient {
    /**
     * Created empty, never filled here, and handed out by getGetServiceRequestExtraArgs.
     */
    private final Bundle extraArgs;

    public AuthServiceClient(Context context, Looper looper, ClientSettings clientSettings, AuthProxyOptions authProxyOptions, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 16, clientSettings, connectionCallbacks, onConnectionFailedListener);
        // Passing options is not supported.
        if (authProxyOptions != null) {
            throw new NoSuchMethodError();
        }
        this.extraArgs = new Bundle();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Returns the local object when the service lives in this process; otherwise the binder is
        // wrapped in an AuthServiceProxy.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        if (localInterface instanceof AuthService) {
            return (AuthService) localInterface;
        }
        return new AuthServiceProxy(iBinder);
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        return this.extraArgs;
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean requiresSignIn() {
        ClientSettings clientSettings = getClientSettings();
        // Sign-in is required only when an account name is set and the proxy API has at least one
        // scope. For example, an account whose proxy scope set is empty gives false, and so does
        // an empty account name with scopes.
        return !TextUtils.isEmpty(clientSettings.getAccountName()) && !clientSettings.getScopesForApi(Auth.PROXY_API).isEmpty();
    }
}
