/*
 * Legacy PendingResult-based interface for the work account operations, each of which takes an
 * ApiClient.
 */
package com.google.android.gms.auth.workaccount;

import android.accounts.Account;

import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

@Deprecated
public interface WorkAccountClient {

    /**
     * Result type for getAccount. The account is read back through getAccount().
     */
    @Deprecated
    public interface AccountResult extends Result {
        Account getAccount();
    }

    @Deprecated
    PendingResult<AccountResult> getAccount(ApiClient googleApiClient, String str);

    @Deprecated
    PendingResult<Result> removeAccount(ApiClient googleApiClient, Account account);

    /**
     * This form returns nothing, so callers cannot observe its outcome.
     */
    @Deprecated
    void setAutoSignIn(ApiClient googleApiClient, boolean enabled);

    /**
     * Same operation as setAutoSignIn, but it returns a PendingResult that can be awaited.
     */
    @Deprecated
    PendingResult<Result> setAutoSignInAsync(ApiClient googleApiClient, boolean enabled);
}
