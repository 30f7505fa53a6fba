package com.google.android.gms.internal.measurement;

import java.util.Iterator;

/**
 * Iterates over the bytes of a ByteString without boxing them.
 */
interface ByteIterator extends Iterator {
    byte nextByte();
}
