/*
 * Clears a token through the auth manager service and turns the reply into a result or an
 * exception.
 */
package com.google.android.gms.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.auth.AuthManagerServiceStub;
import com.google.android.gms.internal.auth.AuthStatus;

import java.io.IOException;

final class RecoveryCall implements ServiceCall {
    private final String token;

    RecoveryCall(String token) {
        this.token = token;
    }

    @Override
    public final Object execute(IBinder service) throws RemoteException, GoogleAuthException, IOException {
        Bundle result = AuthManagerServiceStub.asInterface(service).clearToken(this.token);
        AuthTokenUtil.checkResult(result);
        // The "Error" string both picks the status and becomes the exception message below. The
        // "userRecoveryIntent" parcelable goes only into the recoverable exception.
        String error = result.getString("Error");
        Intent intent = (Intent) result.getParcelable("userRecoveryIntent");
        AuthStatus status = AuthStatus.fromString(error);
        // Only a SUCCESS status yields a value, Boolean TRUE. Every other status throws.
        if (AuthStatus.SUCCESS.equals(status)) {
            return Boolean.valueOf(true);
        }
        // Recoverable statuses are logged and then thrown with the recovery intent, so the caller
        // can start it.
        if (AuthStatus.isUserRecoverable(status)) {
            Logger logger = AuthTokenUtil.LOGGER;
            String tag = "GoogleAuthUtil";
            String prefix = "isUserRecoverableError status: ";
            String statusName = String.valueOf(status);
            // Both branches build the same text: the prefix followed by the status name.
            logger.e(tag, statusName.length() != 0 ? prefix.concat(statusName) : new String(prefix));
            throw new UserRecoverableAuthException(error, intent);
        } else {
            // A status that is not recoverable throws a plain GoogleAuthException carrying only
            // the raw error string.
            throw new GoogleAuthException(error);
        }
    }
}
