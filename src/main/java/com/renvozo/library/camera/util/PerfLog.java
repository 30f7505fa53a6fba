package com.renvozo.library.camera.util;

import android.util.Log;

/**
 * Logs how long the frame nodes take, while enabled.
 */
public final class PerfLog {

    private static final String TAG = "PerfLog";
    private static volatile boolean enabled;

    private PerfLog() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Logs the time since startTime (ms) that the stage of the given node took.
     */
    public static void record(Object node, String stage, long startTime) {
        if (enabled) {
            Log.d(TAG, node + " " + stage + " " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }
}
