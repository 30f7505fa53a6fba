/*
 * Turns a Status into an exception, choosing the resolvable subtype only when the status carries a
 * resolution.
 */
package com.google.android.gms.common.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public class ApiExceptionFactory {
    @NonNull
    @KeepForSdk
    public static ApiException fromStatus(@NonNull Status status) {
        // Checking for a resolution first means a caller that catches ResolvableApiException only
        // gets statuses that carry one.
        if (status.hasResolution()) {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }
}
