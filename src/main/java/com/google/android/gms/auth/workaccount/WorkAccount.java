/*
 * Static entry point for the work account API. It exposes the Api descriptor, a legacy client
 * object and factories for the task-based WorkAccountApi.
 */
package com.google.android.gms.auth.workaccount;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.UnavailableWorkAccountClient;
import com.google.android.gms.internal.auth.WorkAccountServiceClient;

public class WorkAccount {
    /**
     * The key and builder tie API to WorkAccountServiceClient clients built by WorkAccountClientBuilder.
     */
    private static final Api.ClientKey<WorkAccountServiceClient> CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.ClientBuilder<WorkAccountServiceClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new WorkAccountClientBuilder();
    /**
     * "WorkAccount.API" is the registered name, and NoOptions means callers pass no options.
     */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("WorkAccount.API", CLIENT_BUILDER, CLIENT_KEY);
    @Deprecated
    public static final WorkAccountClient LEGACY_API = new UnavailableWorkAccountClient();

    private WorkAccount() {
    }

    /**
     * Each call builds a new WorkAccountApi, and nothing is cached. Passing an Activity selects
     * this overload over the Context one.
     */
    public static WorkAccountApi getClient(@NonNull Activity activity) {
        return new WorkAccountApi(activity);
    }

    public static WorkAccountApi getClient(@NonNull Context context) {
        return new WorkAccountApi(context);
    }
}
