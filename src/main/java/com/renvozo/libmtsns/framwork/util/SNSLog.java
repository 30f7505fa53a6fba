/*
 * Writes log lines under one tag, gated by one static level shared by every caller: debug and warn
 * output appear only when the level is at or before their own in the enum, while error output is
 * never filtered.
 */
package com.renvozo.libmtsns.framwork.util;

import android.util.Log;

/**
 * Log output of the share SDK, filtered by the level set with setDebugLevel; a() logs an error.
 */
public class SNSLog {

    /**
     * Declaration order is the order the compareTo checks use, so adding a constant here changes
     * what each level lets through.
     */
    public enum DebugLevel {
        VERBOSE,
        DEBUG,
        WARN,
        ERROR
    }

    private static final String TAG = "SNS";
    private static DebugLevel level = DebugLevel.ERROR;

    public static void setDebugLevel(DebugLevel debugLevel) {
        // A null level falls back to ERROR, the default, which hides debug and warn output.
        level = debugLevel == null ? DebugLevel.ERROR : debugLevel;
    }

    public static void debug(String msg) {
        if (level.compareTo(DebugLevel.DEBUG) <= 0) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        if (level.compareTo(DebugLevel.WARN) <= 0) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void a(String msg) {
        error(msg);
    }
}
