package com.renvozo.library.account.analytics;

import com.renvozo.library.account.util.AccountSdkLog;

/**
 * Records the account screens' events (category, action, label) in the account SDK's log.
 */
public final class AccountSdkAnalytics {

    private AccountSdkAnalytics() {
    }

    public static void logEvent(String category, String action, String label) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("event " + category + "/" + action + "/" + label);
        }
    }

    public static void trackEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }
}
