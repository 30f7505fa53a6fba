package com.google.android.gms.internal.ads;

/**
 * Hashes a text into bytes.
 */
public interface Hasher {
    byte[] hash(String text);
}
