package com.google.android.gms.internal.ads;

/**
 * The values the flags of the ads code have; no server sets them here, so each has its default.
 */
public final class FlagValues {
    private static final FlagValues INSTANCE = new FlagValues();

    private FlagValues() {
    }

    public static FlagValues getInstance() {
        return INSTANCE;
    }

    public final <T> T get(LoginPendingRequest<T> flag) {
        return flag.defaultValue;
    }
}
