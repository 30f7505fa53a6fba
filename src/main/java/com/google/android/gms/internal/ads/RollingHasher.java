package com.google.android.gms.internal.ads;

import java.nio.charset.StandardCharsets;

/**
 * Hashes texts with FNV-1a, keeping a given number of bits.
 */
final class RollingHasher implements Hasher {
    private static final long OFFSET = 0xcbf29ce484222325L;
    private static final long PRIME = 0x100000001b3L;
    private final int bits;

    /** Keeps the given number of bits of each hash, at most 64. */
    RollingHasher(int bits) {
        this.bits = bits;
    }

    /** A 64-bit FNV-1a hash of the UTF-8 bytes, cut to the kept bits and written big-endian in whole bytes. */
    @Override
    public final byte[] hash(String text) {
        long hash = OFFSET;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hash ^= b & 0xff;
            hash *= PRIME;
        }
        if (bits < 64) {
            hash &= (1L << bits) - 1;
        }
        byte[] bytes = new byte[(bits + 7) / 8];
        for (int i = bytes.length - 1; i >= 0; i--) {
            bytes[i] = (byte) hash;
            hash >>>= 8;
        }
        return bytes;
    }
}
