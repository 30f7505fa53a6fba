package com.google.android.gms.internal.ads;

import android.util.Base64;
import java.io.ByteArrayOutputStream;

/**
 * Collects hash bytes and gives them as text.
 */
final class ByteSink extends ByteArrayOutputStream {

    /** The bytes written, in Base64. */
    @Override
    public final synchronized String toString() {
        return Base64.encodeToString(toByteArray(), Base64.NO_WRAP);
    }
}
