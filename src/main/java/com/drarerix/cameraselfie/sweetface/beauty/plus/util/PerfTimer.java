/*
 * Logs elapsed wall-clock milliseconds through Debug.log, measured from the time stored by
 * markStart. Both log methods subtract that same start time, and the layout and animation start
 * marks are stored but not read by them. reset() sets every stored value back to 0.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import com.renvozo.library.util.Debug.Debug;

public class PerfTimer {

    private static long logAnimationDuration;
    private static long layoutStartTime;
    /** 开始计时时间 */
    private static long reset;
    private static int counter;
    private static long animationStartTime;

    public static void setCounter(int counter) {
    }

    public static void stop() {
    }

    public static void logLayoutDuration() {
        long currentTimeMillis = System.currentTimeMillis();
        // If markStart has not been called since reset(), the start is 0, and the logged value is
        // the raw current epoch time rather than a duration.
        Debug.log("PerfTimer", "布局耗时=" + (currentTimeMillis - reset));
    }

    public static void logAnimation() {
        long currentTimeMillis = System.currentTimeMillis();
        Debug.log("PerfTimer", "动画耗时=" + (currentTimeMillis - reset));
    }

    public static void reset() {
        logAnimationDuration = 0;
        layoutStartTime = 0;
        reset = 0;
        counter = 0;
        animationStartTime = 0;
    }

    public static void markLayoutStart() {
        layoutStartTime = System.currentTimeMillis();
    }

    public static void markAnimationStart() {
        animationStartTime = System.currentTimeMillis();
    }

    public static void markStart() {
        reset = System.currentTimeMillis();
    }


}
