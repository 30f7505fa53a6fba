package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * The levels of log messages.
 */
enum an {
    a(Log.VERBOSE),
    b(Log.DEBUG);

    final int priority;

    an(int priority) {
        this.priority = priority;
    }
}
