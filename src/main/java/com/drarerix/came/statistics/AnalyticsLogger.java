/*
 * Instance wrapper that forwards events to FirebaseAgent with the application context, or to
 * AnalyticsAgent's static logEvent and logEventWithParams.
 */
package com.drarerix.came.statistics;

import android.os.Bundle;

import com.renvozo.library.application.BaseApplication;

import java.util.Map;

public class AnalyticsLogger {
    public void logFirebaseEvent(String e) {
        FirebaseAgent.logEvent(BaseApplication.getApplication(), e);
    }

    public void logMtAnalytcisEvent(String e, int randomThemeIndex) {
        logMtAnalytcisEvent(e, randomThemeIndex, null);
    }

    public void logMtAnalytcisEvent(String e, int randomThemeIndex, Map<String, String> event) {
    }

    public void logMtAnalyticsEvent(String e) {
        AnalyticsAgent.logEvent(e);
    }

    public void logFirebaseEvent(String e, Bundle bundle) {
        FirebaseAgent.logEventWithBundle(BaseApplication.getApplication(), e, bundle);
    }

    public void logMtAnalyticsEvent(String e, Map<String, String> event) {
        // A null map makes AnalyticsAgent fall back to the plain logEvent path.
        AnalyticsAgent.logEventWithParams(e, event);
    }
}
