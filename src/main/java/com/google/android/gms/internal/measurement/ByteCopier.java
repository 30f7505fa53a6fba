package com.google.android.gms.internal.measurement;

/**
 * Copies a range of a byte array.
 */
interface ByteCopier {
    byte[] copyOfRange(byte[] original, int start, int length);
}
