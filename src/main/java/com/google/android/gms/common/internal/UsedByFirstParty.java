package com.google.android.gms.common.internal;

/**
 * Marks a constructor or member that first-party callers use.
 */
public @interface UsedByFirstParty {
}
