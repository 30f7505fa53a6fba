/*
 * Holds a global debug flag, and writes debug-level log lines only while it is set.
 */
package com.renvozo.mtlab.mtaibeautysdk.common;

import android.util.Log;

/**
 * The SDK's debug switch and log.
 */
public class DebugFlags {

    private static final String TAG = "MTAiBeauty";

    public static boolean enabled;

    public static boolean isDebug() {
        return enabled;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
