/*
 * Builds each billing endpoint by appending a fixed JSON path to the host that DebugSwitch gives
 * for the application. The host is looked up again on every call instead of being stored, so any
 * change in what DebugSwitch returns applies to the next URL built. Every getter follows this
 * pattern and differs only in its path.
 */
package com.drarerix.came.billing;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.DebugSwitch;

/**
 * The billing server's addresses: subscription info and config, purchases, restores, manual
 * unlocks and error reports.
 */
public class ApiUrls {

    /**
     * The paths appended to this value all begin with a slash.
     */
    private static String host() {
        return DebugSwitch.getApiHost(BaseApplication.getApplication());
    }

    public static String getSubsInfoUrl() {
        return host() + "/subscription/info.json";
    }

    public static String getSubsConfigUrl() {
        return host() + "/subscription/config.json";
    }

    public static String getStorePurchaseUrl() {
        return host() + "/purchase/store.json";
    }

    public static String getCheckPurchaseStatusUrl() {
        return host() + "/purchase/status.json";
    }

    public static String getRestoreUrl() {
        return host() + "/purchase/restore.json";
    }

    public static String getManualUnlockUrl() {
        return host() + "/purchase/manual_unlock.json";
    }

    public static String getReportRecoveryErrorUrl() {
        return host() + "/purchase/report_error.json";
    }
}
