package com.google.android.gms.common.util;

/**
 * Marks a type or member that is wider visible than its callers need, so that tests reach it.
 */
public @interface VisibleForTesting {
}
