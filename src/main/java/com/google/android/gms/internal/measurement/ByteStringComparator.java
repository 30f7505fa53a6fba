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
    public final int compare(Object obj, Object obj2) {
        ByteString byteString = (ByteString) obj;
        ByteString byteString2 = (ByteString) obj2;
        ByteIterator it = (ByteIterator) byteString.iterator();
        ByteIterator it2 = (ByteIterator) byteString2.iterator();
        while (it.hasNext() && it2.hasNext()) {
            int compare = Integer.compare(ByteString.toInt(it.nextByte()), ByteString.toInt(it2.nextByte()));
            if (compare != 0) {
                return compare;
            }
        }
        // Every shared byte is equal here, so length alone decides; for example [1,2] comes before
        // [1,2,0].
        return Integer.compare(byteString.size(), byteString2.size());
    }
}
