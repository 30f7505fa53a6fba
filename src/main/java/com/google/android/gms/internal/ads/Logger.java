/*
 * Static helpers that write errors, warnings and verbose messages to the Android log, all under
 * the tag "Ads". The private constructor keeps the class from being instantiated.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Logs of the ads code.
 */
public final class Logger {
    private static final String TAG = "Ads";

    private Logger() {
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logVerbose(String message) {
        Log.v(TAG, message);
    }
}
