/*
 * Gates every library log call behind one static switch that starts off, and sends output to
 * android.util.Log under the tag "ALog" at the chosen level.
 */
package com.renvozo.library.optimus.apm.device;

import android.util.Log;

public class ApmLog {

    @Deprecated
    public static void setLoggable(boolean loggable) {
        // Kept as an alias; it only forwards to setEnabled.
        setEnabled(loggable);
    }

    public static void setEnabled(boolean enabled) {
        ApmLog.enabled = enabled;
    }

    /**
     * False by default, so nothing is logged until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    public static final String TAG = "ALog";

    public static void info(String message) {
        if (enabled)
            Log.i(TAG, message);
    }

    /**
     * Callers check this before building a message string, so the concatenation is skipped when
     * logging is off.
     */
    public static boolean isEnabled(){
        return enabled;
    }

    public static void verbose(String message) {
        if (enabled)
            Log.v(TAG, message);
    }

    public static void warn(String message) {
        if (enabled)
            Log.w(TAG, message);
    }

    public static void warn(Throwable tr) {
        if (enabled)
            Log.w(TAG, tr);
    }

    public static void debug(String message) {
        if (enabled)
            Log.d(TAG, message);
    }

    public static void info(String message, Throwable tr) {
        if (enabled)
            Log.i(TAG, message, tr);
    }

    public static void verbose(String message, Throwable tr) {
        if (enabled)
            Log.v(TAG, message, tr);
    }

    public static void warn(String message, Throwable tr) {
        if (enabled)
            Log.w(TAG, message, tr);
    }

    public static void error(String message) {
        if (enabled)
            Log.e(TAG, message);
    }

    public static void debug(String message, Throwable tr) {
        if (enabled)
            Log.d(TAG, message, tr);
    }

    public static void error(String message, Throwable tr) {
        if (enabled)
            Log.e(TAG, message, tr);
    }

    public static void error(Throwable tr) {
        // Supplies no message text of its own, only the throwable.
        if (enabled)
            Log.e(TAG, null, tr);
    }
}
