/*
 * Writes log lines through android.util.Log, under the fixed tag or a caller-given one. Each
 * method passes its message through String.valueOf, so a null message is logged as the text null
 * rather than failing.
 */
package com.renvozo.media.tools.utils.debug;

import android.util.Log;

/**
 * Log output of the media tools; a, b, c and g are its short debug, error, info and warn lines.
 */
public class Logger {

    /**
     * Tag for every method that takes no tag argument.
     */
    private static final String TAG = "MediaTools";

    public static void a(String msg) {
        debug(msg);
    }

    public static void b(String msg) {
        error(msg);
    }

    public static void c(String msg) {
        info(msg);
    }

    public static void g(String msg) {
        warn(msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Unlike the other methods that take a tag, this one logs at info level.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
