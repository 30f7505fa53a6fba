/*
 * Holds the static entry points of the auth proxy API: the Api descriptor and a ProxyApi
 * implementation.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.common.annotation.SdkVisibleMarker;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.AuthServiceClient;
import com.google.android.gms.internal.auth.ProxyApiImpl;

@SdkVisibleMarker
public final class AuthProxy {
    private static final Api.ClientKey<AuthServiceClient> clientKey = new Api.ClientKey<>();
    /**
     * The key and builder tie PROXY_API to AuthServiceClient instances built by
     * ProxyClientFactory.
     */
    private static final Api.ClientBuilder<AuthServiceClient, AuthProxyOptions> clientBuilder = new ProxyClientFactory();
    @SdkVisibleMarker
    public static final Api<AuthProxyOptions> PROXY_API = new Api<>("Auth.PROXY_API", clientBuilder, clientKey);
    @SdkVisibleMarker
    public static final ProxyApi proxy = new ProxyApiImpl();
}
