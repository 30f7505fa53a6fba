package com.google.android.gms.internal.ads;

/**
 * Hands out the scratch buffers of the ads code.
 */
final class ByteBufferSource {
    /** A 32-byte buffer for each thread. */
    final ThreadLocal buffers = new ByteBufferThreadLocal(this);
}
