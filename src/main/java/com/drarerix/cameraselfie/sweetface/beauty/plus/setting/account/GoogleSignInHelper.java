/*
 * Runs Google sign-in through a GoogleApiClient that is built on first use. A caller sets the
 * static server client id, then starts sign-in from a fragment or activity, which launches the
 * sign-in screen with REQUEST_SIGN_IN. The Intent that comes back must then be passed to
 * handleSignInResult. On success the ID token goes to the callback and the client is signed out,
 * right away if connected or once a pending connection completes.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.renvozo.library.account.util.AccountSdkLog;

import java.lang.ref.WeakReference;

public class GoogleSignInHelper {
    /**
     * Request code that both start methods use for the sign-in activity.
     */
    public static final int REQUEST_SIGN_IN = 9001;
    /**
     * Static, so one value is shared by every helper. It must be set before the first client is
     * built, because requestIdToken reads it at that point.
     */
    private static String serverClientId;

    public interface GoogleSignInCallback {
        void onSignInFailed(String message );
        void onSignInSuccess(String accessToken);
        void onSignInError();
    }


    private GoogleApiClient apiClient;

    private void buildClient (FragmentActivity activity, GoogleSignInCallback callback){
        // Only a weak reference to the callback reaches the failure listener, so the client does
        // not keep the callback alive.
        WeakReference listenerReference = new WeakReference(callback);
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail().
                        build();

        // enableAutoManage ties the client's connection to the activity's lifecycle. Because the
        // client is built once, the failure listener keeps the callback passed on that first
        // build.
        apiClient = new GoogleApiClient.ClientBuilder(activity)
                .enableAutoManage(activity, new GoogleConnectionFailedListener(this, listenerReference))
                .addApi(com.google.android.gms.auth.api.SignInAuth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    public void signInWithFragment(Fragment fragment, GoogleSignInCallback callback) {
        if (fragment == null) {
            return ;
        }

        FragmentActivity activity = fragment.getActivity();
        if(activity == null || activity.isFinishing()) {
            return ;
        }

        // Later calls reuse the existing client even when the activity or callback differs.
        if(apiClient == null) {
            buildClient(activity, callback);
        }

        Intent signInIntent = com.google.android.gms.auth.api.SignInAuth.GoogleSignInApi.getSignInIntent(apiClient);
        fragment.startActivityForResult(signInIntent, REQUEST_SIGN_IN);
    }

    public void signInWithActivity(FragmentActivity activity, GoogleSignInCallback callback) {
        if(activity == null || activity.isFinishing()) {
            return ;
        }

        if(apiClient == null) {
            buildClient(activity, callback);
        }

        Intent signInIntent = com.google.android.gms.auth.api.SignInAuth.GoogleSignInApi.getSignInIntent(apiClient);
        activity.startActivityForResult(signInIntent, REQUEST_SIGN_IN);
    }

    public void handleSignInResult(Intent data, GoogleSignInCallback callback) {
        GoogleSignInResult result = com.google.android.gms.auth.api.SignInAuth.GoogleSignInApi.getSignInResultFromIntent(data);
        if(result == null ) {
            return;
        }

        AccountSdkLog.logDebug("handleSignInResult:" + result.isSuccess());

        // onSignInSuccess receives the account's ID token, and the client is signed out only after
        // that callback returns.
        if (result.isSuccess()) {

            callback.onSignInSuccess(result.getSignInAccount().getIdToken());

            disconnectClient();

        } else {
            // Any unsuccessful status, including a user cancel, ends here and reaches
            // onSignInError without its code.
            AccountSdkLog.logDebug("Sign out or unauthenticated:" + result.getStatus().getStatusCode() + result.getStatus().getStatusMessage());
            callback.onSignInError();
        }

    }

    /**
     * If the client is neither connected nor connecting, no sign-out happens.
     */
    private void disconnectClient() {
        if(apiClient == null) {
            return;
        }

        if(apiClient.isConnected()) {
            com.google.android.gms.auth.api.SignInAuth.GoogleSignInApi.signOut(apiClient);

        } else if (apiClient.isConnecting()) {
            apiClient.registerConnectionListener(new GoogleClientConnectionListener(apiClient));
        }

    }

    /**
     * Defers sign-out until a connecting client finishes. The weak reference lets the client be
     * collected in the meantime, in which case nothing is done.
     */
    private static final class GoogleClientConnectionListener implements GoogleApiClient.ConnectionListener {
        private WeakReference<GoogleApiClient> clientRef;

        public GoogleClientConnectionListener(GoogleApiClient apiClient) {
            clientRef = new WeakReference<>(apiClient);
        }

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            if (null != clientRef) {
                GoogleApiClient client = clientRef.get();
                if (null != client) {
                    com.google.android.gms.auth.api.SignInAuth.GoogleSignInApi.signOut(client);
                }
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {

        }
    }

    public static final void setServerClientId(String id) {
        serverClientId = id;
    }

}
