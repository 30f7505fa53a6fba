/*
 * Task-based work account client that turns the legacy PendingResult calls into Tasks.
 */
package com.google.android.gms.auth.workaccount;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.BaseApi;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.internal.auth.UnavailableWorkAccountClient;
import com.google.android.gms.tasks.Task;

/**
 * Task-based client. Each instance holds its own UnavailableWorkAccountClient and passes asApiClient()
 * to every call.
 */
public class WorkAccountApi extends BaseApi<Api.ApiOptions.NoOptions> {
    /**
     * Every method below delegates to this client, which is created once for each WorkAccountApi.
     */
    private final WorkAccountClient workAccountClient = new UnavailableWorkAccountClient();

    WorkAccountApi(@NonNull Context context) {
        // Options are null because WorkAccount.API takes NoOptions.
        super(context, WorkAccount.API, null, BaseApi.Settings.DEFAULT);
    }

    WorkAccountApi(@NonNull Activity activity) {
        super(activity, WorkAccount.API, null, BaseApi.Settings.DEFAULT);
    }

    public Task<Account> getAccount(String str) {
        // The converter turns the AccountResult into its Account, so the Task completes with the
        // account itself.
        return PendingResultUtil.toTask(this.workAccountClient.getAccount(asApiClient(), str), new WorkAccountResultConverter(this));
    }

    public Task<Void> removeAccount(Account account) {
        // toVoidTask drops the Result's contents, so the Task reports only completion or failure.
        return PendingResultUtil.toVoidTask(this.workAccountClient.removeAccount(asApiClient(), account));
    }

    public Task<Void> setAutoSignIn(boolean enabled) {
        // The async variant is used because it returns a PendingResult. The void setAutoSignIn
        // gives nothing to convert into a Task.
        return PendingResultUtil.toVoidTask(this.workAccountClient.setAutoSignInAsync(asApiClient(), enabled));
    }
}
