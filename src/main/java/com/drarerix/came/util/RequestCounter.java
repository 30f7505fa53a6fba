package com.drarerix.came.util;

/**
 * Stopwatch based on wall-clock milliseconds.
 */
public class RequestCounter {
    private long startTime;

    private RequestCounter() {
    }

    /**
     * Create a new instance without starting
     */
    public static RequestCounter create() {
        return new RequestCounter();
    }

    /**
     * Create a new instance and start immediately
     */
    public static RequestCounter createStarted() {
        RequestCounter counter = create();
        counter.start();
        return counter;
    }


    /**
     * Without start(), or after reset(), startTime is 0, so this returns the current epoch time.
     */
    public long elapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Clear the stopwatch to its original state
     */
    public void reset() {
        startTime = 0;
    }

    /**
     * Set the stopwatch to start from the current time
     */
    public void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * 分段点
     */
    public long lap() {
        // Returns the time since the last start or lap and restarts from now.
        long old = startTime;
        startTime = System.currentTimeMillis();
        return startTime - old;
    }
}
