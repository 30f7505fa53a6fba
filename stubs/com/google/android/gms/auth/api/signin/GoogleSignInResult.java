// Stand-in for the result of the platform sign-in: the signed-in account, if any, and the status.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult implements Result {
    private final SignedInAccount account;
    private final Status status;

    public GoogleSignInResult(SignedInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** Whether the sign-in succeeded. */
    public boolean isSuccess() {
        return status.isSuccess();
    }

    /** The signed-in account; null unless the sign-in succeeded. */
    public SignedInAccount getSignInAccount() {
        return account;
    }

    public static final class SignedInAccount {
        private final String idToken;

        public SignedInAccount(String idToken) {
            this.idToken = idToken;
        }

        /** The id token of the account. */
        public String getIdToken() {
            return idToken;
        }
    }
}
