/*
 * TokenResult value: either a successful result carrying a token, or a failure carrying only a
 * status.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ProxyTokenResult implements ProxyApi.TokenResult {
    private Status status;
    private String token;

    public ProxyTokenResult(@Nonnull String token) {
        // Both constructors throw on null, and both set a status.
        Preconditions.checkNotNull(token);
        this.token = token;
        this.status = Status.SUCCESS;
    }

    public ProxyTokenResult(@Nonnull Status status) {
        Preconditions.checkNotNull(status);
        this.status = status;
    }

    @Override
    @Nullable
    public final Status getStatus() {
        return this.status;
    }

    @Override
    @Nullable
    public final String getToken() {
        // Null for results built from a status.
        return this.token;
    }
}
