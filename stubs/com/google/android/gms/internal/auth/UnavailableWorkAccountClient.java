// Stand-in for the platform work account service: there is none, so every call fails as unavailable.
package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.auth.workaccount.WorkAccountClient;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.StatusCodes;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Each call returns a pending result that has already been given an API_UNAVAILABLE failure:
 * getAccount wraps the status in an AccountResult with a null account, UnavailableResult yields
 * the status itself, and setAutoSignIn ignores its arguments.
 */
public final class UnavailableWorkAccountClient implements WorkAccountClient {

    @Override
    public PendingResult<AccountResult> getAccount(ApiClient apiClient, String accountType) {
        BasePendingResult<AccountResult> result = new BasePendingResult<AccountResult>(apiClient) {
            @Override
            protected AccountResult createFailedResult(final Status status) {
                return new AccountResult() {
                    @Override
                    public Account getAccount() {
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
    public PendingResult<Result> removeAccount(ApiClient apiClient, Account account) {
        return new UnavailableResult(apiClient);
    }

    @Override
    public void setAutoSignIn(ApiClient apiClient, boolean enabled) {
    }

    @Override
    public PendingResult<Result> setAutoSignInAsync(ApiClient apiClient, boolean enabled) {
        return new UnavailableResult(apiClient);
    }

    private static final class UnavailableResult extends BasePendingResult<Result> {
        UnavailableResult(ApiClient apiClient) {
            super(apiClient);
            setFailedResult(new Status(StatusCodes.API_UNAVAILABLE));
        }

        @Override
        protected Result createFailedResult(Status status) {
            return status;
        }
    }
}
