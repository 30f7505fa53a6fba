package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * The levels of log messages.
 */
enum LogLevel {
    a(Log.VERBOSE),
    b(Log.DEBUG);

    final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
