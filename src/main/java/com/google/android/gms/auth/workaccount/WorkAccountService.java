/*
 * Binder interface of the work account service. Both account operations reply through a
 * WorkAccountCallback.
 */
package com.google.android.gms.auth.workaccount;

import android.accounts.Account;
import android.os.IInterface;

public interface WorkAccountService extends IInterface {
    void addAccount(WorkAccountCallback workAccountCallback, Account account);

    void removeAccount(WorkAccountCallback workAccountCallback, String str);

    void setEnabled(boolean enabled);
}
