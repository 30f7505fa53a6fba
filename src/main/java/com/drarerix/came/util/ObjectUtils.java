package com.drarerix.came.util;

public class ObjectUtils {

    /**
     * Two nulls count as equal, while a single null never does.
     */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
