package com.google.android.gms.internal.measurement;

import java.util.Comparator;

/**
 * Orders byte strings lexicographically, comparing bytes one at a time as values returned by
 * ByteString.toInt (unsigned); if one string is a prefix of the other, the shorter one sorts first.
 */
final class ByteStringComparator implements Comparator {
    ByteStringComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        ByteString firstString = (ByteString) first;
        ByteString secondString = (ByteString) second;
        ByteIterator firstBytes = (ByteIterator) firstString.iterator();
        ByteIterator secondBytes = (ByteIterator) secondString.iterator();
        while (firstBytes.hasNext() && secondBytes.hasNext()) {
            int compare = Integer.compare(ByteString.toInt(firstBytes.nextByte()), ByteString.toInt(secondBytes.nextByte()));
            if (compare != 0) {
                return compare;
            }
        }
        // Every shared byte is equal here, so length alone decides; for example [1,2] comes before
        // [1,2,0].
        return Integer.compare(firstString.size(), secondString.size());
    }
}
