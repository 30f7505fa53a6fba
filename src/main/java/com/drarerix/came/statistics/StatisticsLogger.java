/*
 * A single shared instance that forwards integer key/value pairs to AnalyticsAgent.noOpIntEvent;
 * the private constructor keeps INSTANCE the only one.
 */
package com.drarerix.came.statistics;

public final class StatisticsLogger {
    public static final StatisticsLogger INSTANCE = new StatisticsLogger();

    private StatisticsLogger() {
    }

    public final void logValue(String key, int value) {
        AnalyticsAgent.noOpIntEvent(key, value);
    }
}
