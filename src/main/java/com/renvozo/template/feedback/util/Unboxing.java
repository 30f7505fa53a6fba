/*
 * Turns possibly null wrapper values into primitives. A null wrapper becomes 0, false or a default
 * the caller gives, so call sites avoid an unboxing NullPointerException.
 */
package com.renvozo.template.feedback.util;

public class Unboxing {
    public static int unboxInt(Integer i) {
        return i != null ? i : 0;
    }

    public static int unboxIntOr(Integer i, int defaultValue) {
        return i != null ? i : defaultValue;
    }

    public static long unboxLong(Long l) {
        return l != null ? l : 0;
    }

    /**
     * The int default widens to long, so unboxLongOr(null, 7) returns 7L.
     */
    public static long unboxLongOr(Long l, int defaultValue) {
        return l != null ? l : defaultValue;
    }

    public static boolean unboxBoolean(Boolean b) {
        return b != null ? b : false;
    }

    public static boolean unboxBooleanOr(Boolean b, boolean defaultValue) {
        return b != null ? b : defaultValue;
    }

    public static float unboxFloatOr(Float f, float defaultValue) {
        return f != null ? f : defaultValue;
    }
}
