/*
 * Operation behind performProxyRequest: once connected, it sends the stored request along with a
 * callback that sets this operation's result.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.api.ApiClient;

final class ProxyRequestOperation extends AuthServiceOperation {
    private final ProxyRequest request;

    ProxyRequestOperation(ProxyApiImpl proxyApiImpl, ApiClient apiClient, ProxyRequest proxyRequest) {
        super(apiClient);
        this.request = proxyRequest;
    }

    @Override
    protected final void execute(Context context, AuthService authService) {
        // A new callback is built on each execution and tied to this operation.
        authService.proxyRequest(new ProxyRequestCallback(this), this.request);
    }
}
