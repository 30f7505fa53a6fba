/*
 * Stores unknown fields as two parallel lists, tags and raw value bytes, in the order they were
 * read. writeTo replays them byte for byte, and computeSize counts exactly what writeTo emits.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fields of a message it does not know: each tag with the raw bytes of its value.
 */
public final class UnknownFieldSet {
    /**
     * Entry i of tags goes with entry i of values; add appends to both, so the lists keep the same
     * length.
     */
    private final List<Integer> tags = new ArrayList<>();
    private final List<byte[]> values = new ArrayList<>();

    void add(int tag, byte[] value) {
        tags.add(tag);
        values.add(value);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    void writeTo(OutputWriter outputWriter) {
        for (int i = 0; i < tags.size(); i++) {
            // The tag is written as a varint, then the stored bytes, which already hold any length
            // prefix of the value.
            outputWriter.writeRawVarint32(tags.get(i));
            outputWriter.writeRawBytes(values.get(i));
        }
    }

    int computeSize() {
        int size = 0;
        for (int i = 0; i < tags.size(); i++) {
            // Tag varint size plus the raw value length, matching writeTo.
            size += OutputWriter.computeRawVarint32Size(tags.get(i)) + values.get(i).length;
        }
        return size;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet set = (UnknownFieldSet) other;
        // Tags are compared as a list and values array by array, because byte[] equals compares
        // identity.
        if (!tags.equals(set.tags) || values.size() != set.values.size()) {
            return false;
        }
        for (int i = 0; i < values.size(); i++) {
            if (!Arrays.equals(values.get(i), set.values.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = tags.hashCode();
        for (byte[] value : values) {
            result = 31 * result + Arrays.hashCode(value);
        }
        return result;
    }
}
