/*
 * Every public method forwards to println with a fixed Android priority, so many names are aliases
 * of the same level. The single-letter names map as follows: a is VERBOSE, b and d are DEBUG, c, e
 * and j are ERROR, f and i are INFO, and h is WARN. Each level has a one-argument form that logs
 * under TAG and a two-argument form that takes a tag. The exceptions are the last four methods,
 * which only have the untagged form.
 */
package com.renvozo.library.util.Debug;

import android.util.Log;

/**
 * The app's logger: each method writes one message (or a throwable's stack trace) to logcat at
 * its level, under the caller's tag or {@link #TAG}.
 */
public final class Debug {

    /**
     * Used when no tag is given, or when the given tag is null or empty.
     */
    public static final String TAG = "Debug";

    /**
     * Static-only holder; it is never instantiated.
     */
    private Debug() {
    }

    private static void println(int priority, String tag, Object msg) {
        // A Throwable is logged as its full stack trace. Any other value goes through
        // String.valueOf, so a null msg logs the text "null" instead of throwing.
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        // A null or empty tag falls back to TAG, so every line carries a non-empty tag.
        Log.println(priority, tag == null || tag.isEmpty() ? TAG : tag, text);
    }

    /**
     * VERBOSE level.
     */
    public static void a(Object msg) { println(Log.VERBOSE, TAG, msg); }
    public static void a(String tag, Object msg) { println(Log.VERBOSE, tag, msg); }
    /**
     * DEBUG level, the same as d.
     */
    public static void b(Object msg) { println(Log.DEBUG, TAG, msg); }
    public static void b(String tag, Object msg) { println(Log.DEBUG, tag, msg); }
    /**
     * ERROR level, the same as e and j.
     */
    public static void c(Object msg) { println(Log.ERROR, TAG, msg); }
    public static void c(String tag, Object msg) { println(Log.ERROR, tag, msg); }
    public static void d(Object msg) { println(Log.DEBUG, TAG, msg); }
    public static void d(String tag, Object msg) { println(Log.DEBUG, tag, msg); }
    public static void e(Object msg) { println(Log.ERROR, TAG, msg); }
    public static void e(String tag, Object msg) { println(Log.ERROR, tag, msg); }
    /**
     * INFO level, the same as i.
     */
    public static void f(Object msg) { println(Log.INFO, TAG, msg); }
    public static void f(String tag, Object msg) { println(Log.INFO, tag, msg); }
    /**
     * WARN level.
     */
    public static void h(Object msg) { println(Log.WARN, TAG, msg); }
    public static void h(String tag, Object msg) { println(Log.WARN, tag, msg); }
    public static void i(Object msg) { println(Log.INFO, TAG, msg); }
    public static void i(String tag, Object msg) { println(Log.INFO, tag, msg); }
    public static void j(Object msg) { println(Log.ERROR, TAG, msg); }
    public static void j(String tag, Object msg) { println(Log.ERROR, tag, msg); }

    /**
     * The named aliases map as follows: verbose and logDetail are VERBOSE; debug, logDebug, log,
     * logMessage and print are DEBUG; info is INFO; warn and logWarning are WARN; error and the
     * logException, logThrowable and print* variants are ERROR.
     */
    public static void verbose(Object msg) { println(Log.VERBOSE, TAG, msg); }
    public static void verbose(String tag, Object msg) { println(Log.VERBOSE, tag, msg); }
    public static void debug(Object msg) { println(Log.DEBUG, TAG, msg); }
    public static void debug(String tag, Object msg) { println(Log.DEBUG, tag, msg); }
    public static void logDebug(Object msg) { println(Log.DEBUG, TAG, msg); }
    public static void logDebug(String tag, Object msg) { println(Log.DEBUG, tag, msg); }
    public static void logDetail(Object msg) { println(Log.VERBOSE, TAG, msg); }
    public static void logDetail(String tag, Object msg) { println(Log.VERBOSE, tag, msg); }
    public static void log(Object msg) { println(Log.DEBUG, TAG, msg); }
    public static void log(String tag, Object msg) { println(Log.DEBUG, tag, msg); }
    public static void logMessage(Object msg) { println(Log.DEBUG, TAG, msg); }
    public static void logMessage(String tag, Object msg) { println(Log.DEBUG, tag, msg); }
    public static void print(Object msg) { println(Log.DEBUG, TAG, msg); }
    public static void print(String tag, Object msg) { println(Log.DEBUG, tag, msg); }
    public static void info(Object msg) { println(Log.INFO, TAG, msg); }
    public static void info(String tag, Object msg) { println(Log.INFO, tag, msg); }
    public static void warn(Object msg) { println(Log.WARN, TAG, msg); }
    public static void warn(String tag, Object msg) { println(Log.WARN, tag, msg); }
    public static void logWarning(Object msg) { println(Log.WARN, TAG, msg); }
    public static void logWarning(String tag, Object msg) { println(Log.WARN, tag, msg); }
    public static void error(Object msg) { println(Log.ERROR, TAG, msg); }
    public static void error(String tag, Object msg) { println(Log.ERROR, tag, msg); }
    public static void logError(Object msg) { println(Log.ERROR, TAG, msg); }
    public static void logError(String tag, Object msg) { println(Log.ERROR, tag, msg); }
    public static void logException(Object msg) { println(Log.ERROR, TAG, msg); }
    public static void logException(String tag, Object msg) { println(Log.ERROR, tag, msg); }
    /**
     * These four have no tag overload, so they always log under TAG at ERROR. Pass a Throwable to
     * get its stack trace.
     */
    public static void logThrowable(Object msg) { println(Log.ERROR, TAG, msg); }
    public static void printException(Object msg) { println(Log.ERROR, TAG, msg); }
    public static void printThrowable(Object msg) { println(Log.ERROR, TAG, msg); }
    public static void printStackTrace(Object msg) { println(Log.ERROR, TAG, msg); }
}
