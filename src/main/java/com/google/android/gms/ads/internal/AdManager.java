package com.google.android.gms.ads.internal;

/**
 * An ad manager of the ads runtime.
 */
public interface AdManager {
}
