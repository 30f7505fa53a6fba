// Stand-in for the platform credentials service: there is none, so every request fails as unavailable and no picker is offered.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;

import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.StatusCodes;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Each call returns a BasePendingResult that has already been given an API_UNAVAILABLE failure.
 * For StatusResult, createFailedResult returns that Status itself, and requestCredentials wraps it
 * in a CredentialResult whose credential is null.
 */
public final class UnavailableCredentialsApi implements CredentialsApi {

    @Override
    public PendingIntent getHintPickerIntent(ApiClient apiClient, HintRequest request) {
        return null;
    }

    @Override
    public PendingResult<Status> disableAutoSignIn(ApiClient apiClient) {
        return new StatusResult(apiClient);
    }

    @Override
    public PendingResult<Status> saveCredential(ApiClient apiClient, Credential credential) {
        return new StatusResult(apiClient);
    }

    @Override
    public PendingResult<CredentialResult> requestCredentials(ApiClient apiClient, CredentialRequest credentialRequest) {
        BasePendingResult<CredentialResult> result = new BasePendingResult<CredentialResult>(apiClient) {
            @Override
            protected CredentialResult createFailedResult(final Status status) {
                return new CredentialResult() {
                    @Override
                    public Credential getCredential() {
                        return null;
                    }

                    @Override
                    public Status getStatus() {
                        return status;
                    }
                };
            }
        };
        result.setFailedResult(new Status(StatusCodes.API_UNAVAILABLE));
        return result;
    }

    @Override
    public PendingResult<Status> deleteCredential(ApiClient apiClient, Credential credential) {
        return new StatusResult(apiClient);
    }

    private static final class StatusResult extends BasePendingResult<Status> {
        StatusResult(ApiClient apiClient) {
            super(apiClient);
            setFailedResult(new Status(StatusCodes.API_UNAVAILABLE));
        }

        @Override
        protected Status createFailedResult(Status status) {
            return status;
        }
    }
}
