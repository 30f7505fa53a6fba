/*
 * Asks the backend which SKUs the signed-in account has bought and hands them to RestoreCallback.
 * BillingManager.restore queues it, so the HTTP call and the callback both run inside execute.
 * HTTP errors and exceptions are reported through reportRecoveryError as TYPE_SERVER, and the task
 * waits for that upload before calling onFailure.
 */
package com.drarerix.came.billing.task;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.account.open.AccountSdk;
import com.drarerix.came.billing.ApiUrls;
import com.drarerix.came.billing.bean.RestoreInfo;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.CommonParams;
import com.drarerix.came.util.task.NamedTask;
import com.renvozo.webview.utils.GsonHelper;

import java.util.HashMap;
import java.util.List;

final class RestoreTask extends NamedTask {
    final BillingManager.RestoreCallback callback;

    RestoreTask(String name, BillingManager.RestoreCallback callback) {
        super(name);
        this.callback = callback;
    }

    @Override
    public void execute() {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("access_token", AccountSdk.getAccessToken(AccountSdk.getClientId()));
        params.put("app_id", "104");
        params.put("gid", AnalyticsAgent.scheduleSetAdId());
        HttpRequest request = new HttpRequest(
                "POST",
                ApiUrls.getRestoreUrl(),
                CommonParams.getCommonHeaders(),
                CommonParams.buildRequestParams(ApiUrls.getRestoreUrl(), params));
        try {
            HttpResponse response = HttpClientManager.getInstance().execute(request);
            if (response != null && response.getStatusCode() == 200) {
                final String result = response.getString();
                RestoreInfo info = GsonHelper.getGson().fromJson(result, RestoreInfo.class);
                // If the body does not parse to an object with data, the exception from this line
                // is caught below and reported.
                List<String> skuIds = info.getData().getPurchaseList();
                // A null or empty list counts as failure but, unlike the HTTP error path, is not
                // reported.
                if (skuIds != null && !skuIds.isEmpty()) {
                    callback.onRestored(skuIds);
                } else {
                    callback.onFailure();
                }
            } else {
                if (response == null) {
                    BillingManager.reportRecoveryError(BillingManager.TYPE_SERVER, -1, "Response is null");
                } else {
                    BillingManager.reportRecoveryError(BillingManager.TYPE_SERVER, response.getStatusCode(),
                            response.getString());
                }
                callback.onFailure();
            }
        } catch (Exception e) {
            // Exceptions thrown by onRestored also land here, so onFailure can follow onRestored.
            BillingManager.reportRecoveryError(BillingManager.TYPE_SERVER, -1, "Restore from Server - Exception:"
                    + e.getMessage());
            callback.onFailure();
        }
    }
}
