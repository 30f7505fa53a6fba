package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

/** Callbacks that reject every call; subclasses override the one they expect. */
public class UnsupportedAuthCallbacks extends AuthCallbacksStub {
    /**
     * Throws unless a subclass overrides it, so an unexpected token callback fails loudly.
     */
    @Override
    public void onToken(String token) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onProxyResponse(ProxyResponse proxyResponse) {
        throw new UnsupportedOperationException();
    }
}
