/*
 * Wraps android.util.Log behind a global on/off switch and a threshold level, both held in static
 * fields shared by every caller. Each log method returns early when logging is disabled or the
 * message is null or empty. It then writes only if the configured level sits at or after the
 * message's level in the NONE to VERBOSE order. logAtLevel dispatches to the matching method.
 */
package com.renvozo.library.account.util;

import android.text.TextUtils;
import android.util.Log;

public class AccountSdkLog {

    private static String TAG = "AccountLog";
    /**
     * VERBOSE as the threshold lets every level through, yet nothing is written until
     * setEnabled(true) is called.
     */
    private static DebugLevel level = DebugLevel.VERBOSE;
    private static boolean enabled = false;

    public static void setEnabled(boolean pEnabled) {
        enabled = pEnabled;
    }

    public static String getTag() {
        return TAG;
    }

    public static void setTag(String pTag) {
        TAG = pTag;
    }


    public static void logVerbose(String message) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (level.isSameOrLessThan(DebugLevel.VERBOSE)) {
            Log.v(TAG, message);
        }
    }

    public static void logInfo(String message) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (level.isSameOrLessThan(DebugLevel.INFO)) {
            Log.i(TAG, message);
        }
    }

    public static void logDebug(String message) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (level.isSameOrLessThan(DebugLevel.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    public static void logWarning(String message) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (level.isSameOrLessThan(DebugLevel.WARNING)) {
            Log.w(TAG, message);
        }
    }

    public static void logError(String message) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (level.isSameOrLessThan(DebugLevel.ERROR)) {
            Log.e(TAG, message);
        }
    }

    public static DebugLevel getDebugLevel() {
        if (!enabled) {
            // Reports NONE while disabled; callers such as AccountSdkLoginSuccessUtil compare with
            // NONE to skip building debug messages.
            return DebugLevel.NONE;
        }
        return level;
    }

    public static void setDebugLevel(DebugLevel pDebugLevel) {
        if (pDebugLevel == null) {
            throw new IllegalArgumentException("debugLevel must not be null!");
        }
        level = pDebugLevel;
    }

    public static void logAtLevel(DebugLevel debugLevel, String message) {
        // A null debugLevel makes the switch throw NullPointerException, and NONE writes nothing.
        switch (debugLevel) {
            case ERROR:
                logError(message);
                break;
            case WARNING:
                logWarning(message);
                break;
            case DEBUG:
                logDebug(message);
                break;
            case INFO:
                logInfo(message);
                break;
            case VERBOSE:
                logVerbose(message);
                break;
            case NONE:
                break;
        }
    }


    public enum DebugLevel implements Comparable<DebugLevel> {

        NONE,
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        VERBOSE;

        public static DebugLevel ALL = VERBOSE;

        /**
         * Compares declaration order: true when this level is at or after base. With level DEBUG
         * (ordinal 4), a WARNING message passes (4 >= 2) but a VERBOSE one does not (4 < 5). With
         * level NONE nothing passes.
         */
        public boolean isSameOrLessThan(DebugLevel base) {
            return this.compareTo(base) >= 0;
        }
    }

}
