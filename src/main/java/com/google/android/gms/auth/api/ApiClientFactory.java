/*
 * Builds the AuthApiClient connection client for an Api, handing over the context, looper,
 * settings and both callbacks unchanged; only the options object is narrowed by a cast.
 */
package com.google.android.gms.auth.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth_api.AuthApiClient;

final class ApiClientFactory extends Api.ClientBuilder {
    /**
     * Each call constructs a new AuthApiClient; no client is kept between calls.
     */
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ApiClient.ConnectionCallbacks callbacks, ApiClient.OnConnectionFailedListener failedListener) {
        // The options object must be an Auth.BaseCredentialsOptions. Any other non-null type fails this
        // cast.
        return new AuthApiClient(context, looper, clientSettings, (Auth.BaseCredentialsOptions) options, callbacks, failedListener);
    }
}
