/*
 * Static switch for the uploader's logging: the debug methods check a shared flag and write to
 * Logcat only while it is on, and the error methods write every time.
 */
package com.renvozo.mtuploader.log;

import android.util.Log;

/**
 * Log of the uploader; debug lines are written only while it is enabled, errors always.
 */
public class UploadLogger {

    /**
     * Volatile so that a change made through setEnabled is seen by every thread at its next log
     * call; it is false until setEnabled(true) runs.
     */
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, Throwable e) {
        if (enabled) {
            Log.d(tag, String.valueOf(e), e);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
