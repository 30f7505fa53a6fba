package com.teldalio.android.gms.auth.workaccount;

import com.teldalio.android.gms.common.api.Result;
import com.teldalio.android.gms.common.internal.PendingResultUtil;

/**
 * Unwraps an AccountResult to its Account. The WorkAccountApi argument is not kept.
 */
final class WorkAccountResultConverter implements PendingResultUtil.ResultConverter {
    WorkAccountResultConverter(WorkAccountApi workAccountApi) {
    }

    @Override
    public final Object convert(Result result) {
        return ((WorkAccountClient.AccountResult) result).getAccount();
    }
}
