/*
 * Callbacks that the auth service uses to return a proxy response or a token.
 */
package com.google.android.gms.internal.auth;

import android.os.IInterface;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

public interface AuthCallbacks extends IInterface {
    void onProxyResponse(ProxyResponse proxyResponse);

    void onToken(String token);
}
