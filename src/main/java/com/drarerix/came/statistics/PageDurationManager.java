/*
 * Process-wide timer for one page visit at a time. markStart and markEnd record wall-clock times,
 * and logDuration sends their difference as "统计时间" through AnalyticsAgent. The active and paused
 * flags are only stored and read back.
 */
package com.drarerix.came.statistics;

import java.util.HashMap;
import java.util.Map;

public class PageDurationManager {
    private static final String TAG = "MTPageDurationManager";
    private boolean active;
    private boolean paused;
    private long startTime;
    private long endTime;

    private static PageDurationManager instance;

    private PageDurationManager() {

    }

    /**
     * The second null check inside the class lock keeps two threads from each creating an
     * instance.
     */
    public static PageDurationManager getInstance() {
        if (instance == null) {
            synchronized (PageDurationManager.class) {
                if (instance == null) {
                    instance = new PageDurationManager();
                }
            }
        }
        return instance;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPaused() {
        return paused;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void markEnd() {
        endTime = System.currentTimeMillis();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void logDuration(String event, Map<String, String> params) {
        // Nothing is logged until a start time is set. Call markStart, then markEnd, then this
        // method, because it uses whatever endTime currently holds.
        if (startTime == 0) {
            return;
        }
        // Writes into the caller's map, so params must not be null; a start of 1000 and an end of
        // 4500 give "3500".
        params.put("统计时间", String.valueOf(endTime - startTime));
        AnalyticsAgent.logEventWithParams(event, params);
        // Clearing both times makes a second call do nothing until the next markStart or
        // setStartTime.
        startTime = 0;
        endTime = 0;
    }

    public void logDuration(String event) {
        logDuration(event, new HashMap<String, String>(4));
    }

    public void setStartTime(long startTimeMillis) {
        startTime = startTimeMillis;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
