// Stand-in for the platform sign-in service: the sign-in Api exists, and its sign-in screen (SignInHubActivity) closes at once, so every sign-in ends unsigned and signing out does nothing.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.SignInClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.StatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;

public final class SignInAuth {
    private static final Api.ClientKey<SignInClient> SIGN_IN_CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.ClientBuilder<SignInClient, GoogleSignInOptions> SIGN_IN_CLIENT_BUILDER = new SignInClientFactory();

    /** The sign-in Api. */
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API", SIGN_IN_CLIENT_BUILDER, SIGN_IN_CLIENT_KEY);
    /** Sign-in calls. */
    public static final SignInApi GoogleSignInApi = new SignInApi();

    private SignInAuth() {
    }

    public static final class SignInApi {
        static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

        /** The intent of the sign-in screen, which the app holds. */
        public Intent getSignInIntent(GoogleApiClient apiClient) {
            return new Intent(apiClient.getContext(), SignInHubActivity.class).setAction(ACTION_SIGN_IN);
        }

        /** The result the sign-in screen sent back; without a sign-in service it is never signed in. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(null, new Status(StatusCodes.API_UNAVAILABLE));
        }

        /** Signs out; no one is signed in. */
        public void signOut(GoogleApiClient apiClient) {
        }
    }
}
