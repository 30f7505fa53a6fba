/*
 * Holds a byte array and exposes its length and an iterator that walks it front to back, yielding
 * each byte once.
 */
package com.google.android.gms.internal.measurement;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An immutable sequence of bytes.
 */
public final class ByteString implements Iterable<Byte> {
    private final byte[] bytes;

    ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }

    /** The byte as an unsigned value, 0 to 255. */
    static int toInt(byte value) {
        // Masking drops the sign: a byte of -1 becomes 255.
        return value & 0xFF;
    }

    @Override
    public Iterator<Byte> iterator() {
        return new NextByteIterator() {
            private int position;

            @Override
            public boolean hasNext() {
                return position < bytes.length;
            }

            @Override
            public byte nextByte() {
                // Past the end it throws instead of reading outside the array.
                if (position >= bytes.length) {
                    throw new NoSuchElementException();
                }
                // Post-increment returns the current byte, then advances.
                return bytes[position++];
            }
        };
    }
}
