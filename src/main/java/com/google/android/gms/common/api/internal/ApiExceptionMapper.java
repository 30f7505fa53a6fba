package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionFactory;

/**
 * Turns the Status of a failed call into the exception its task fails with.
 */
public class ApiExceptionMapper {

    public ApiException getException(Status status) {
        return ApiExceptionFactory.fromStatus(status);
    }
}
