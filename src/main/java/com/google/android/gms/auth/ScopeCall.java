/*
 * Asks the auth manager service to add an account for the given scope and extras. A Bundle whose
 * "booleanResult" is true counts as success.
 */
package com.google.android.gms.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.internal.auth.AuthManagerServiceStub;

import java.io.IOException;

final class ScopeCall implements ServiceCall {
    private final String scope;
    private final Bundle extras;

    ScopeCall(String scope, Bundle extras) {
        this.scope = scope;
        this.extras = extras;
    }

    @Override
    public final Object execute(IBinder service) throws RemoteException, GoogleAuthException, IOException {
        Bundle result = AuthManagerServiceStub.asInterface(service).addAccount(this.scope, this.extras);
        AuthTokenUtil.checkResult(result);
        // Bundle.getString returns null when the key is absent, so the exception message may be
        // null.
        String error = result.getString("Error");
        if (result.getBoolean("booleanResult")) {
            // Success returns null, because callers only need to know that no exception was
            // thrown.
            return null;
        }
        throw new GoogleAuthException(error);
    }
}
