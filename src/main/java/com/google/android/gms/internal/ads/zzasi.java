package com.google.android.gms.internal.ads;

/**
 * The information on the app an ad request carries.
 */
public final class zzasi {
}
