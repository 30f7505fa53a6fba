package com.google.android.gms.internal.ads;

/**
 * An entry of the cache of an ad web view.
 */
public final class CachedEntry {
}
