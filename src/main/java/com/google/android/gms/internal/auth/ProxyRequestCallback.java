/*
 * Completes a ProxyRequestOperation with a successful result once the service returns a response.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

/**
 * onToken is inherited and throws UnsupportedOperationException.
 */
final class ProxyRequestCallback extends UnsupportedAuthCallbacks {
    private final ProxyRequestOperation operation;

    ProxyRequestCallback(ProxyRequestOperation proxyRequestOperation) {
        this.operation = proxyRequestOperation;
    }

    @Override
    public final void onProxyResponse(ProxyResponse proxyResponse) {
        this.operation.setResult(new ProxyResultImpl(proxyResponse));
    }
}
