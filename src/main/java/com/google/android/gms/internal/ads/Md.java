package com.google.android.gms.internal.ads;

/**
 * Creates the engines an Id waits for.
 */
public final class Md {
}
