package com.google.android.gms.internal.measurement;

/**
 * Helpers for the repeated fields of messages.
 */
public final class ArrayUtil {
    /** Guards the lazy creation of the shared empty arrays of the message classes. */
    public static final Object lock = new Object();
    /** The shared empty value of repeated int fields. */
    public static final int[] emptyIntArray = new int[0];

    private ArrayUtil() {
    }

    /** Compares the non-null elements in order; null and empty arrays are equal. */
    public static boolean equals(Object[] first, Object[] second) {
        int i = 0;
        int j = 0;
        int firstLength = first == null ? 0 : first.length;
        int secondLength = second == null ? 0 : second.length;
        while (true) {
            while (i < firstLength && first[i] == null) {
                i++;
            }
            while (j < secondLength && second[j] == null) {
                j++;
            }
            boolean firstDone = i >= firstLength;
            boolean secondDone = j >= secondLength;
            if (firstDone || secondDone) {
                return firstDone && secondDone;
            }
            if (!first[i].equals(second[j])) {
                return false;
            }
            i++;
            j++;
        }
    }

    /** Null and empty arrays are equal. */
    public static boolean equals(int[] first, int[] second) {
        if (first == null || first.length == 0) {
            return second == null || second.length == 0;
        }
        return java.util.Arrays.equals(first, second);
    }

    /** Null and empty arrays hash alike. */
    public static int hashCode(int[] array) {
        return array == null || array.length == 0 ? 0 : java.util.Arrays.hashCode(array);
    }

    /** The hash of the non-null elements, so that arrays equal by equals hash alike. */
    public static int hashCode(Object[] array) {
        int result = 0;
        if (array != null) {
            for (Object element : array) {
                if (element != null) {
                    result = 31 * result + element.hashCode();
                }
            }
        }
        return result;
    }
}
