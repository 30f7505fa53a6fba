package com.google.android.gms.internal.ads;

/**
 * The size of an ad view.
 */
public final class AdViewSize {
}
