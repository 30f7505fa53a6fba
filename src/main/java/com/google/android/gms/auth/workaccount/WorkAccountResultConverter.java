/*
 * Converts a getAccount result into the Account it carries, for Task conversion.
 */
package com.google.android.gms.auth.workaccount;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

final class WorkAccountResultConverter implements PendingResultUtil.ResultConverter {
    /**
     * The WorkAccountApi argument is not stored.
     */
    WorkAccountResultConverter(WorkAccountApi workAccountApi) {
    }

    @Override
    public final Object convert(Result result) {
        // Any other Result type throws ClassCastException here.
        return ((WorkAccountClient.AccountResult) result).getAccount();
    }
}
