package com.drarerix.came.statistics;

/**
 * The shared tracker through which billing logs its counted events.
 */
public class StatisticsTracker {

    private static final StatisticsTracker INSTANCE = new StatisticsTracker();

    public static StatisticsTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(String event) {
        AnalyticsAgent.logEvent(event);
    }
}
