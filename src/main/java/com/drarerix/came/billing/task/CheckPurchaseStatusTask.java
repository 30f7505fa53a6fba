/*
 * Asks the backend whether the current account owns productId and maps the JSON answer to one of
 * the three PurchaseStatusCallback methods. BillingManager.checkPurchaseStatus queues it, so the
 * blocking HTTP call and the callback both happen inside execute.
 */
package com.drarerix.came.billing.task;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.account.open.AccountSdk;
import com.drarerix.came.billing.ApiUrls;
import com.drarerix.came.billing.bean.PurchaseStatusInfo;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.CommonParams;
import com.drarerix.came.util.task.NamedTask;
import com.renvozo.webview.utils.GsonHelper;

import java.util.HashMap;

final class CheckPurchaseStatusTask extends NamedTask {
    final String productId;
    final BillingManager.PurchaseStatusCallback callback;

    CheckPurchaseStatusTask(String name, String productId, BillingManager.PurchaseStatusCallback callback) {
        super(name);
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public void execute() {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("access_token", AccountSdk.getAccessToken(AccountSdk.getClientId()));
        params.put("product_id", productId);
        params.put("app_id", "104");
        params.put("gid", AnalyticsAgent.scheduleSetAdId());
        // The token, product id, app id and gid pass through CommonParams.buildRequestParams for
        // the check-status URL before being posted.
        HttpRequest request = new HttpRequest(
                "POST",
                ApiUrls.getCheckPurchaseStatusUrl(),
                CommonParams.getCommonHeaders(), CommonParams.buildRequestParams(ApiUrls.getCheckPurchaseStatusUrl(), params));
        try {
            HttpResponse response = HttpClientManager.getInstance().execute(request);
            if (response != null && response.getStatusCode() == 200) {
                final String result = response.getString();
                PurchaseStatusInfo info = GsonHelper.getGson().fromJson(result, PurchaseStatusInfo.class);
                if (info == null || info.getData() == null) {
                    callback.onError(productId);
                } else if (info.getData().getPurchaseStatus() == 1) {
                    callback.onNotPurchased(productId);
                } else {
                    callback.onPurchased(productId);
                }
            } else {
                callback.onError(productId);
            }
        } catch (Exception e) {
            // Any exception from the network or from Gson ends in onError. A callback that throws
            // inside the try also lands here, so onError can follow another callback.
            e.printStackTrace();
            callback.onError(productId);
        }
    }
}
