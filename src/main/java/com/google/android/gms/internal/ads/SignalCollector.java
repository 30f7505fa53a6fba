package com.google.android.gms.internal.ads;

/**
 * Collects the signals sent with an ad request.
 */
public interface SignalCollector {
}
