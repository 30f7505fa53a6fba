/*
 * Every level and alias goes through one private println that returns at once while the shared
 * volatile flag is off, so a disabled call costs only a flag check. The short names (d, i, w, e)
 * and the long ones (debug, info, warn, warning, log, logError) map onto the logcat priorities
 * DEBUG, INFO, WARN and ERROR. The interval overload of d adds per-tag throttling through a
 * concurrent map of last log times.
 */
package com.renvozo.library.camera.util;

import android.util.Log;

/**
 * The camera library's logger: messages go to logcat only while logging is enabled
 * ({@link #setEnabled(boolean)}); callers check {@link #isEnabled()} before building a message.
 */
public final class CameraLog {

    private static volatile boolean enabled;

    private CameraLog() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * isDebug, isDebugEnabled and isLoggable read the same flag as isEnabled; none of them depends
     * on a priority.
     */
    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static boolean isLoggable() {
        return enabled;
    }

    private static void println(int priority, String tag, Object msg, Throwable tr) {
        if (!enabled) {
            return;
        }
        // A Throwable passed as the message is logged as its full stack trace; anything else, null
        // included, goes through String.valueOf, so a null message logs as the text null.
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        if (tr != null) {
            // The separate throwable follows a line break, giving one logcat entry for message and
            // trace.
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag, text);
    }

    public static void d(String tag, Object msg) { println(Log.DEBUG, tag, msg, null); }
    public static void d(String tag, Object msg, Throwable tr) { println(Log.DEBUG, tag, msg, tr); }

    private static final java.util.Map<String, Long> lastLogTimes = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Logs at most once per interval (milliseconds) for the tag; for per-frame messages.
     */
    public static void d(String tag, Object msg, long intervalMs) {
        long now = android.os.SystemClock.elapsedRealtime();
        // The window is keyed by tag alone, so all messages with one tag share it: with intervalMs
        // 1000 and calls at 0, 400 and 1000 ms, only the first and third pass. The time is stored
        // even while logging is disabled.
        Long last = lastLogTimes.get(tag);
        if (last == null || now - last >= intervalMs) {
            lastLogTimes.put(tag, now);
            println(Log.DEBUG, tag, msg, null);
        }
    }
    public static void debug(String tag, Object msg) { println(Log.DEBUG, tag, msg, null); }
    public static void debug(String tag, Object msg, Throwable tr) { println(Log.DEBUG, tag, msg, tr); }
    public static void debugWithThrowable(String tag, Object msg, Throwable tr) { println(Log.DEBUG, tag, msg, tr); }
    public static void log(String tag, Object msg) { println(Log.DEBUG, tag, msg, null); }
    public static void log(String tag, Object msg, Throwable tr) { println(Log.DEBUG, tag, msg, tr); }
    public static void i(String tag, Object msg) { println(Log.INFO, tag, msg, null); }
    public static void info(String tag, Object msg) { println(Log.INFO, tag, msg, null); }
    public static void w(String tag, Object msg) { println(Log.WARN, tag, msg, null); }
    public static void w(String tag, Object msg, Throwable tr) { println(Log.WARN, tag, msg, tr); }
    public static void warn(String tag, Object msg) { println(Log.WARN, tag, msg, null); }
    public static void warn(String tag, Object msg, Throwable tr) { println(Log.WARN, tag, msg, tr); }
    public static void warning(String tag, Object msg) { println(Log.WARN, tag, msg, null); }
    public static void e(String tag, Object msg) { println(Log.ERROR, tag, msg, null); }
    public static void e(String tag, Object msg, Throwable tr) { println(Log.ERROR, tag, msg, tr); }
    public static void error(String tag, Object msg) { println(Log.ERROR, tag, msg, null); }
    public static void error(String tag, Object msg, Throwable tr) { println(Log.ERROR, tag, msg, tr); }
    public static void logError(String tag, Object msg) { println(Log.ERROR, tag, msg, null); }
    public static void logError(String tag, Object msg, Throwable tr) { println(Log.ERROR, tag, msg, tr); }
}
