/*
 * Operation behind requestToken: once connected, it calls the service's cancelRequests with a
 * ProxyTokenCallback, whose onToken later sets this operation's result.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

import com.google.android.gms.common.api.ApiClient;

final class ProxyTokenOperation extends ProxyResultOperation {
    ProxyTokenOperation(ProxyApiImpl proxyApiImpl, ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    protected final void execute(Context context, AuthService authService) {
        authService.cancelRequests(new ProxyTokenCallback(this));
    }
}
