/*
 * Base for proxy API calls that yield a TokenResult, built like AuthServiceOperation. doExecute
 * hands the connected AuthServiceClient's context and AuthService to execute, and failures are
 * wrapped as token results that carry only a status.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.BaseGmsClient;

abstract class ProxyResultOperation extends BaseImplementation.ApiMethodImpl {
    public ProxyResultOperation(ApiClient apiClient) {
        super(Auth.PROXY_API, apiClient);
    }

    /**
     * Used by createFailedResult and by ProxyTokenCallback when the token is null.
     */
    protected static ProxyApi.TokenResult fromStatus(Status status) {
        return new ProxyTokenResult(status);
    }

    protected abstract void execute(Context context, AuthService authService);

    @Override
    protected void doExecute(Api.AnyClient anyClient) {
        // The cast throws ClassCastException if the API was registered with another client type.
        BaseGmsClient client = (AuthServiceClient) anyClient;
        execute(client.getContext(), (AuthService) client.getService());
    }

    @Override
    protected Result createFailedResult(Status status) {
        return fromStatus(status);
    }
}
