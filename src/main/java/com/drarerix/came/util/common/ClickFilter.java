/*
 * One static timestamp is shared by every caller, so a click accepted anywhere blocks all others
 * for the interval.
 */
package com.drarerix.came.util.common;

import android.os.SystemClock;

/**
 * Drops a click that follows the last accepted one within the interval.
 */
public class ClickFilter {

    private static final long DEFAULT_INTERVAL = 500L;

    private static long lastClickTime;

    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // Example with 500 ms: after a click accepted at 1000, a click at 1400 is dropped and does
        // not move the timestamp, so one at 1600 is accepted.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isRapidClick(long interval) {
        return isFastClick(interval);
    }

    public static boolean isFastDoubleClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }
}
