package com.google.android.gms.internal.ads;

/**
 * Metrics of the content shown in an ad.
 */
public final class ContentMetrics {
}
