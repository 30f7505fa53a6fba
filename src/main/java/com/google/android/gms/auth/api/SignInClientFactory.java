/*
 * Client builder for the sign-in API. It creates SignInClient instances and reports which scopes a
 * given GoogleSignInOptions implies.
 */
package com.google.android.gms.auth.api;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collections;
import java.util.List;

final class SignInClientFactory extends Api.ClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, @Nullable Object options, ApiClient.ConnectionCallbacks callbacks, ApiClient.OnConnectionFailedListener failedListener) {
        // The options are cast to GoogleSignInOptions. They may be null, which the cast lets
        // through to SignInClient.
        return new SignInClient(context, looper, clientSettings, (GoogleSignInOptions) options, callbacks, failedListener);
    }

    @Override
    public final List getImpliedScopes(@Nullable Object options) {
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) options;
        // Null options give an empty list. Otherwise the list comes from getScopes(), so options
        // holding two scopes yield those two. A non-null object of another type throws
        // ClassCastException at the cast above.
        List scopes = googleSignInOptions == null ? Collections.emptyList() : googleSignInOptions.getScopes();
        return scopes;
    }
}
