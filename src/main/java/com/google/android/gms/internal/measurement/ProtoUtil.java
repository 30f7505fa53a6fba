package com.google.android.gms.internal.measurement;

/**
 * Helpers for reading repeated fields.
 */
final class ProtoUtil {

    private ProtoUtil() {
    }

    /**
     * How many records with this tag follow one another from the current one on; the reader is
     * left where it was.
     */
    static int repeatedFieldCount(InputReader inputReader, int tag) {
        int start = inputReader.getPosition();
        inputReader.skipField(tag);
        int count = 1;
        while (inputReader.readTag() == tag) {
            inputReader.skipField(tag);
            count++;
        }
        inputReader.rewindToPosition(start);
        return count;
    }
}
