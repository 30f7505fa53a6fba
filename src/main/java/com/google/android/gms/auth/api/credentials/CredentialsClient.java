/*
 * Exposes the credential calls of Auth.CREDENTIALS as Tasks for one activity or context. Each call
 * method hands asApiClient() to the Credentials API, which BaseApi creates on first use and then
 * reuses. It turns the PendingResult it gets back into a Task with PendingResultUtil.
 * getHintPickerIntent instead builds its intent straight from the held context and options.
 */
package com.google.android.gms.auth.api.credentials;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.BaseApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.internal.auth_api.HintPickerIntentFactory;
import com.google.android.gms.tasks.Task;

/**
 * Client for saving, requesting and deleting credentials and for building hint picker intents.
 */
public class CredentialsClient extends BaseApi<Auth.BaseCredentialsOptions> {



    /**
     * Both constructors bind to Auth.CREDENTIALS_API with the given options and a new
     * ApiExceptionMapper, differing only in the context they keep.
     */
    CredentialsClient(@NonNull Activity activity, @NonNull Auth.BaseCredentialsOptions options) {
        super(activity, Auth.CREDENTIALS_API, options, new ApiExceptionMapper());
    }


    CredentialsClient(@NonNull Context context, @NonNull Auth.BaseCredentialsOptions options) {
        super(context, Auth.CREDENTIALS_API, options, new ApiExceptionMapper());
    }

    /**
     * Each call gets its own CredentialRequestResponse, so no response object is shared between
     * requests.
     */
    public Task<CredentialRequestResponse> requestCredentials(@NonNull CredentialRequest request) {
        return PendingResultUtil.toResponseTask(Auth.CREDENTIALS.requestCredentials(asApiClient(), request), new CredentialRequestResponse());
    }
    /**
     * toVoidTask keeps only whether the call succeeded, since deleting returns no data.
     */
    public Task<Void> deleteCredential(@NonNull Credential credential) {
        return PendingResultUtil.toVoidTask(Auth.CREDENTIALS.deleteCredential(asApiClient(), credential));
    }

    public Task<Void> disableAutoSignIn() {
        return PendingResultUtil.toVoidTask(Auth.CREDENTIALS.disableAutoSignIn(asApiClient()));
    }
    /**
     * Runs at once and returns the intent without going through the ApiClient.
     */
    public PendingIntent getHintPickerIntent(@NonNull HintRequest request) {
        return HintPickerIntentFactory.getHintPickerIntent(getContext(), getOptions(), request);
    }
    public Task<Void> saveCredential(@NonNull Credential credential) {
      return PendingResultUtil.toVoidTask(Auth.CREDENTIALS.saveCredential(asApiClient(), credential));
    }

}
