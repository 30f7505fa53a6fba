package com.drarerix.came.util.common;

import android.text.TextUtils;

/**
 * Number parsing that never throws, and small arithmetic helpers.
 */
public class MathUtils {

    private static final float EPSILON = 0.0001f;

    public static int parseInt(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseIntOrDefault(String value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int toInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseFilterId(String value) {
        return parseInt(value, 0);
    }

    /**
     * A version such as "5.3.0" or a plain version code; the dots are dropped.
     */
    public static int parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        return parseInt(version.replace(".", ""), 0);
    }

    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    public static boolean floatEquals(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
