/*
 * Builds the AuthServiceClient that backs AuthProxy.PROXY_API from the connection settings and
 * callbacks.
 */
package com.google.android.gms.auth.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.AuthServiceClient;

final class ProxyClientFactory extends Api.ClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ApiClient.ConnectionCallbacks callbacks, ApiClient.OnConnectionFailedListener failedListener) {
        // The options are cast to AuthProxyOptions. A null value passes through, while any other
        // type throws ClassCastException.
        return new AuthServiceClient(context, looper, clientSettings, (AuthProxyOptions) options, callbacks, failedListener);
    }
}
