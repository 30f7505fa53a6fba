package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.Response;

/**
 * Response wrapping a {@link CredentialRequestResult}.
 */
public class CredentialRequestResponse extends Response<CredentialResult> {

    /**
     * Returns the credential held by the wrapped result.
     */
    public Credential fetchCredential() {
        // Fails with whatever getResult throws when no result is available; a null credential in
        // the result is passed through.
        return getResult().getCredential();
    }
}
