package com.drarerix.came.util;

import android.os.SystemClock;

/**
 * Measures the milliseconds since it was started.
 */
public class Stopwatch {

    private final long startTime = SystemClock.elapsedRealtime();

    public static Stopwatch start() {
        return new Stopwatch();
    }

    public long elapsed() {
        return SystemClock.elapsedRealtime() - startTime;
    }
}
