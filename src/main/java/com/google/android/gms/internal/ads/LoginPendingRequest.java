package com.google.android.gms.internal.ads;

/**
 * A flag of the ads code: its key and the value it has, which FlagValues gives.
 */
public final class LoginPendingRequest<T> {
    final String key;
    final T defaultValue;

    LoginPendingRequest(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
