package com.google.android.gms.auth.workaccount;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.WorkAccountServiceClient;

/**
 * Builds the WorkAccountServiceClient client for WorkAccount.API. The options object is not passed on, because
 * the API takes NoOptions.
 */
final class WorkAccountClientBuilder extends Api.ClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener failedListener) {
        return new WorkAccountServiceClient(context, looper, clientSettings, connectionCallbacks, failedListener);
    }
}
