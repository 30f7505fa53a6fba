/*
 * Null-tolerant string helpers: equalsNullSafe treats two nulls as equal and a null against a
 * non-null as unequal, and nullToEmpty turns null into an empty string.
 */
package com.drarerix.came.util;

public class StringUtils {

    public static boolean equalsNullSafe(String s1, String s2) {
        if (s1 == s2) {
            return true;
        }
        if (s1 == null || s2 == null) {
            return false;
        }
        return s1.equals(s2);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
