package com.google.android.gms.internal.ads;

/**
 * The signals an ad request carries.
 */
public final class Ti {
}
