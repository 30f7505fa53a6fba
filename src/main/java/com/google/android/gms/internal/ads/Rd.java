package com.google.android.gms.internal.ads;

/**
 * An engine the ads code loads its scripts into.
 */
public final class Rd {
}
