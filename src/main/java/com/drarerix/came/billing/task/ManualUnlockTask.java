/*
 * Fetches the VIP expiry for this device's gid from the manual-unlock URL and stores it with
 * SubscribePrefs. There is no callback, so callers see the result only through the stored expiry.
 * Failures are sent, blocking, through BillingManager.reportRecoveryError as TYPE_SERVER.
 */
package com.drarerix.came.billing.task;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.billing.ApiUrls;
import com.drarerix.came.billing.bean.ManualUnlockStatusInfo;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.CommonParams;
import com.drarerix.came.util.task.NamedTask;
import com.renvozo.webview.utils.GsonHelper;
import app.beauty.pref.SubscribePrefs;

import java.util.HashMap;

final class ManualUnlockTask extends NamedTask {

    ManualUnlockTask(String name) {
        super(name);
    }

    @Override
    public void execute() {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("app_id", "104");
        params.put("gid",
                AnalyticsAgent.scheduleSetAdId());
        // The GET sends app_id and gid as a query string appended to the URL.
        String url = ApiUrls.getManualUnlockUrl() + "?app_id=104&gid=" + AnalyticsAgent.scheduleSetAdId();
        HttpRequest request = new HttpRequest(
                "GET",
                url,
                CommonParams.getCommonHeaders());

        try {
            HttpResponse response = HttpClientManager.getInstance().execute(request);
            if (response != null && response.getStatusCode() == 200) {
                final String result = response.getString();
                ManualUnlockStatusInfo info = GsonHelper.getGson().fromJson(result, ManualUnlockStatusInfo.class);
                if (null != info) {
                    // The server sends seconds and the prefs hold milliseconds, so 1,000 is stored
                    // as 1,000,000, and a value of 0 is stored as -1.
                    SubscribePrefs.setExpiryTime(BaseApplication.getApplication(),
                            info.getVip_expires_date() == 0 ? -1 : info.getVip_expires_date() * 1000L);
                }
            } else {
                if (response == null) {
                    BillingManager.reportRecoveryError(BillingManager.TYPE_SERVER, -1, "Response is null");
                } else {
                    // If the error body is empty, reportRecoveryError sends nothing.
                    BillingManager.reportRecoveryError(BillingManager.TYPE_SERVER, response.getStatusCode(),
                            response.getString());
                }
            }
        } catch (Exception e) {
            // Network and Gson errors are reported with code -1 and the exception message.
            BillingManager.reportRecoveryError(BillingManager.TYPE_SERVER, -1, "Manual Unlock from Server - Exception:"
                    + e.getMessage());
        }
    }
}
