package com.google.android.gms.internal.ads;

/**
 * Tells whether an error code is one the ads code knows.
 */
public interface CodeChecker {
    boolean isKnownErrorCode(int code);
}
