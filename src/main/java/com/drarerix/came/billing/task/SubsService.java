/*
 * Fetches subscription data from the backend: info for one product id and purchase token, and a
 * subscription config for the app's language and country. Both fetch methods block on
 * HttpClientManager and report every failure through onFailure. The queue methods wrap them in
 * GetSubscriptionInfoTask and GetSubsManagementDataTask for TaskRunner. querySubscription chooses
 * between queueing and running on the calling thread.
 */
package com.drarerix.came.billing.task;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.ApiUrls;
import com.drarerix.came.billing.bean.SubConfigInfo;
import com.drarerix.came.billing.bean.SubInfo;
import com.drarerix.came.util.CommonParams;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.came.util.TaskRunner;
import com.renvozo.webview.utils.GsonHelper;

import java.util.HashMap;

public class SubsService {

    private static final String TAG = "SubsService";

    private static final int SUCCESS_CODE = 200;

    private static final String PACKAGE_NAME_KEY = "package_name";
    private static final String PURCHASE_TOKEN_KEY = "purchase_token";
    private static final String PRODUCT_ID_KEY = "product_id";

    public interface SubsConfigCallback {
        void onConfigLoaded(SubConfigInfo config);
        void onFailure();
    }

    public interface SubInfoCallback {
        void onInfoLoaded(SubInfo info);
        void onFailure();
    }

    /**
     * With op true the request is queued as a task and the method returns at once. With op false
     * it runs right away, and the calling thread blocks until the server answers.
     */
    public static void querySubscription(String productId, String token, @NonNull SubsService.SubInfoCallback callback, boolean op) {
        if (op) {
            queueSubscriptionInfoTask(productId, token, callback);
        } else {
            fetchSubscriptionInfo(productId, token, callback);
        }
    }
    /**
     * Posts the package name, product id and purchase token, passed through
     * CommonParams.buildRequestParams, to the subs-info URL. An empty product id or token calls
     * onFailure at once and makes no request.
     */
    public static void fetchSubscriptionInfo(String productId, String purchaseToken, @NonNull SubsService.SubInfoCallback callback) {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
            callback.onFailure();
            return;
        }
        String url = ApiUrls.getSubsInfoUrl();
        Debug.h(TAG, "Subs Info Start :" + url);
        HashMap<String, String> params = new HashMap<>(8);
        params.put(PACKAGE_NAME_KEY, AppUtils.getPackageName2());
        params.put(PRODUCT_ID_KEY, productId);
        params.put(PURCHASE_TOKEN_KEY, purchaseToken);

        HttpRequest request = new HttpRequest(
                "POST",
                url,
                CommonParams.getCommonHeaders(),
                CommonParams.buildRequestParams(url, params));
        try {
            HttpResponse response = HttpClientManager.getInstance().execute(request);
            if (response != null && response.getStatusCode() == SUCCESS_CODE) {
                String result = response.getString();
                Debug.h(TAG, "Subs Info Result : " + result);
                // A 200 with an empty body counts as failure. A non-empty body is parsed by Gson
                // into SubInfo and passed on as is.
                if (!TextUtils.isEmpty(result)) {
                    callback.onInfoLoaded(GsonHelper.getGson().fromJson(result, SubInfo.class));
                } else {
                    callback.onFailure();
                }
            } else {
                Debug.h(TAG, "Subs Info Result : not ok = " + (response != null ? response.getString() : ""));
                callback.onFailure();
            }
        } catch (Exception e) {
            // Network and parse errors end in onFailure. So does an exception thrown from
            // onInfoLoaded, in which case onFailure follows that earlier call.
            Debug.h(TAG, "Subs Info Result : exception = " + e.toString());
            e.printStackTrace();
            callback.onFailure();
        }
    }

    /**
     * Runs fetchSubscriptionInfo later on TaskRunner and returns at once.
     */
    public static void queueSubscriptionInfoTask(String productId, String purchaseToken, @NonNull SubsService.SubInfoCallback callback) {
        TaskRunner.execute(new GetSubscriptionInfoTask("GetSubscriptionInfoTask", productId, purchaseToken, callback));
    }

    /**
     * Runs fetchSubsConfig later on TaskRunner and returns at once.
     */
    public static void queueManagementData(@NonNull SubsService.SubsConfigCallback callback) {
        TaskRunner.execute(new GetSubsManagementDataTask("GetSubsManagementDataTask", callback));
    }

    /**
     * Sends a GET to the subs-config URL with app_id, lang and country_code in the query string,
     * appended without URL encoding. Results follow the same rules as fetchSubscriptionInfo: a 200
     * with a non-empty body goes to onConfigLoaded, and anything else, including an exception,
     * goes to onFailure.
     */
    public static void fetchSubsConfig(@NonNull SubsConfigCallback callback) {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getSubsConfigUrl());
        url.append("?app_id=").append("104");
        url.append("&lang=").append(LanguageUtil.getLanguageCode(BaseApplication.getApplication(), true));
        url.append("&country_code=").append(DeviceUtil.getCountryInfo(BaseApplication.getApplication()).getCountry_code());
        Debug.h(TAG, "Subs Config Start : " + url.toString());

        HttpRequest request = new HttpRequest(
                "GET",
                url.toString(),
                CommonParams.getCommonHeaders());
        try {
            HttpResponse response = HttpClientManager.getInstance().execute(request);
            if (response != null && response.getStatusCode() == SUCCESS_CODE) {
                String result = response.getString();
                Debug.h(TAG, "Subs Config Result : " + result);
                if (!TextUtils.isEmpty(result)) {
                    callback.onConfigLoaded(GsonHelper.getGson().fromJson(result, SubConfigInfo.class));
                } else {
                    callback.onFailure();
                }
            } else {
                Debug.h(TAG, "Subs Config Result : not ok = " + (response != null ? response.getString() : ""));
                callback.onFailure();
            }
        } catch (Exception e) {
            Debug.h(TAG, "Subs Config Result : exception = " + e.toString());
            e.printStackTrace();
            callback.onFailure();
        }
    }
}
