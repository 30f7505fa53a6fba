// Stand-in for the platform services connection: no service is there, so every call fails as unavailable.
package com.teldalio.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.teldalio.android.gms.common.api.internal.BaseImplementation;

final class UnavailableApiClient extends ApiClient {
    private final Context context;

    UnavailableApiClient(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Looper getLooper() {
        return context.getMainLooper();
    }

    @Override
    public <T extends BaseImplementation.ApiMethodImpl<?, ?>> T execute(T method) {
        method.setFailedResult(new Status(StatusCodes.API_UNAVAILABLE));
        return method;
    }
}
