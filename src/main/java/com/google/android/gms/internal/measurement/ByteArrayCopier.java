/*
 * Copies a byte range with Arrays.copyOfRange, taking the third argument as a length rather than
 * an end index.
 */
package com.google.android.gms.internal.measurement;

import java.util.Arrays;

final class ByteArrayCopier implements ByteCopier {
    @Override
    public final byte[] copyOfRange(byte[] original, int start, int end) {
        return Arrays.copyOfRange(original, start, end + start);
    }
}
