/*
 * Holds account-type string constants: one public type and a private array of three account types.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class AccountTypes {
    @KeepForSdk
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    private static final String[] GOOGLE_ACCOUNT_TYPES = {"com.google", "com.google.work", "cn.google"};

    private AccountTypes() {
    }
}
