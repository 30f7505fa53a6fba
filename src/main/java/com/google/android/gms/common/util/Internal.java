package com.google.android.gms.common.util;

/**
 * Marks a type or member meant for use inside this library only.
 */
public @interface Internal {
}
