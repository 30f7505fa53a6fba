/*
 * Base for proxy API calls whose result is a ProxyResult. When the framework runs the call,
 * doExecute casts the connected client to AuthServiceClient and passes its context and bound
 * AuthService to the subclass's execute.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.BaseGmsClient;

abstract class AuthServiceOperation extends BaseImplementation.ApiMethodImpl {
    public AuthServiceOperation(ApiClient apiClient) {
        super(Auth.PROXY_API, apiClient);
    }

    protected abstract void execute(Context context, AuthService authService);

    @Override
    protected void doExecute(Api.AnyClient anyClient) {
        BaseGmsClient client = (AuthServiceClient) anyClient;
        execute(client.getContext(), (AuthService) client.getService());
    }

    @Override
    protected Result createFailedResult(Status status) {
        // A failure becomes a ProxyResultImpl that carries only the status, so its getResponse
        // returns null.
        return new ProxyResultImpl(status);
    }
}
