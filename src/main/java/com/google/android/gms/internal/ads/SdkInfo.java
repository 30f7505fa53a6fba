package com.google.android.gms.internal.ads;

/**
 * The version of the ads code an ad runs with.
 */
public final class SdkInfo {
}
