/*
 * Remote auth service interface; both calls take the callbacks object through which the service
 * reports results asynchronously.
 */
package com.google.android.gms.internal.auth;

import android.os.IInterface;

import com.google.android.gms.auth.api.proxy.ProxyRequest;

public interface AuthService extends IInterface {
    void cancelRequests(AuthCallbacks authCallbacks);

    void proxyRequest(AuthCallbacks authCallbacks, ProxyRequest proxyRequest);
}
