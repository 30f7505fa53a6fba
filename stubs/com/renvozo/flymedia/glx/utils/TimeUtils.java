// Stand-in for the video engine's clock: the system clock.
package com.renvozo.flymedia.glx.utils;

public class TimeUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long nanoTime() {
        return System.nanoTime();
    }
}
