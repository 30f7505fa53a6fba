/*
 * Stores the session id that AnalyticsAgent attaches to its events as "sessionid".
 */
package com.drarerix.came.statistics;

final class SessionSetter {
    public void setSessionId(String sessionId) {
        AnalyticsAgent.sessionId = sessionId;
    }

    public void resetSession(String sessionId) {

    }
}
