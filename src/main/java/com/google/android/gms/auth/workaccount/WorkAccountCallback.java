/*
 * Binder callback that takes either an account or a boolean status.
 */
package com.google.android.gms.auth.workaccount;

import android.accounts.Account;
import android.os.IInterface;

public interface WorkAccountCallback extends IInterface {
    void onAccount(Account account);

    void onStatus(boolean z);
}
