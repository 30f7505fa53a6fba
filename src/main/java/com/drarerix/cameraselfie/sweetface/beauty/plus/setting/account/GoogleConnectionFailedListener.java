/*
 * Reports a failed Google API client connection to the sign-in callback that GoogleSignInHelper
 * holds weakly. It logs the error and forwards the connection result's error message to
 * onSignInFailed. If the result is null, no reference was given, or the callback has already been
 * collected, the failure is dropped silently.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.renvozo.library.account.util.AccountSdkLog;

import java.lang.ref.WeakReference;

class GoogleConnectionFailedListener implements GoogleApiClient.ConnectionFailureListener {
    GoogleConnectionFailedListener(GoogleSignInHelper owner, WeakReference listenerRef) {
        this.owner = owner;
        this.listenerRef = listenerRef;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult != null && listenerRef != null) {
            GoogleSignInHelper.GoogleSignInCallback callback = (GoogleSignInHelper.GoogleSignInCallback) listenerRef.get();
            if (callback != null) {
                AccountSdkLog.logError("google sign in failed:" + connectionResult.getErrorMessage());
                callback.onSignInFailed(connectionResult.getErrorMessage());
            }
        }
    }

    final GoogleSignInHelper owner;
    final WeakReference listenerRef;
}
