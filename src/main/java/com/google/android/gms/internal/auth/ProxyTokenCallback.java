/*
 * Completes a ProxyTokenOperation when the service delivers a token, turning a non-null token into
 * a successful result.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;

final class ProxyTokenCallback extends UnsupportedAuthCallbacks {
    private final ProxyTokenOperation operation;

    ProxyTokenCallback(ProxyTokenOperation proxyTokenOperation) {
        this.operation = proxyTokenOperation;
    }

    @Override
    public final void onToken(String token) {
        // A null token cannot go to ProxyTokenResult's string constructor, whose null check would
        // throw.
        if (token != null) {
            this.operation.setResult(new ProxyTokenResult(token));
        } else {
            // A missing token is reported as status code 3006.
            this.operation.setResult(ProxyResultOperation.fromStatus(new Status(3006)));
        }
    }
}
