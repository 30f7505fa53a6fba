package com.google.android.gms.internal.ads;

/**
 * The configuration an ad was loaded with.
 */
public final class AdConfig {
}
