/*
 * Connects Play Billing purchases to the app's backend. It reads purchases from a BillingClient,
 * keeps those whose signature checks out against the app's Play key, and hands them to background
 * tasks that post the receipts through syncToServer. Status checks, restores, manual unlocks and
 * error reports are queued on TaskRunner as NamedTask subclasses, and failures in those flows are
 * posted to a recovery-error endpoint. syncToServer and deleteLocalRecord are the shared back end
 * of SavePurchaseTask and SyncPurchaseTask: a failed upload removes the local record through
 * ArDatabaseFactory.
 */
package com.drarerix.came.billing.task;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.BillingClient;
import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.ArDatabaseFactory;
import com.drarerix.came.billing.ApiUrls;
import com.drarerix.came.billing.PurchaseEntity;
import com.drarerix.came.billing.SignatureVerifier;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.CommonParams;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import app.beauty.pref.SubscribePrefs;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BillingManager {

    private static final String TAG = "h";

    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String PRODUCT_ID_KEY = "product_id";
    private static final String APP_ID_KEY = "app_id";
    private static final String GID_KEY = "gid";

    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_SERVER = 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorType {
    }

    private static final int HTTP_OK = 200;

    private static final int TYPE_CLIENT = 1;

    /**
     * Lets the task classes in this package log under the same tag.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Posts a form of account, device and app fields plus the error code and message to the
     * recovery-error URL. The OkHttp call runs synchronously and blocks the caller;
     * reportRecoveryErrorAsync wraps this method in a task. An empty or null message sends
     * nothing. Every exception, including network failures, is caught and printed, so callers
     * never see a failure.
     */
    public static void reportRecoveryError(@ErrorType int type, int errorCode, String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        // TYPE_SERVER (2) also logs an analytics event with the message; TYPE_LOCAL has the same
        // value as TYPE_CLIENT, so it skips the event.
        if (type != TYPE_CLIENT) {
            AnalyticsAgent.logKeyValueEvent("restore_server_fail", "失败原因", msg);
        }
        HashMap<String, String> params = new HashMap<>(16);
        params.put("access_token", AccountSdk.getAccessToken(AccountSdk.getClientId()));
        params.put("app_id", "104");
        params.put("gid",
                AnalyticsAgent.scheduleSetAdId());
        // Falls back to an empty string when the id is null.
        params.put("equipment_id", (AnalyticsAgent.scheduleSetAdId() == null ? "" : AnalyticsAgent.scheduleSetAdId()));
        // Model name reduced to printable ASCII before it goes into the form body.
        params.put("equipment", filterPrintable(Build.MODEL));
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("version", "" + AppUtils.getVersionCode());
        params.put("country_code", DeviceUtil.getCountryInfo(BaseApplication.getApplication()).getCountry_code());
        params.put("err_message", msg);
        params.put("err_code", String.valueOf(errorCode));
        try {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(20, TimeUnit.MILLISECONDS);
            builder.readTimeout(20, TimeUnit.MILLISECONDS);
            builder.writeTimeout(20, TimeUnit.MILLISECONDS);
            builder.followRedirects(true);
            builder.followSslRedirects(true);
            builder.retryOnConnectionFailure(false);

            OkHttpClient mOkHttpClient = builder.build();

            // Copies every map entry into a URL-encoded form body.
            FormBody.Builder builder2 = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (null != entry) {
                    builder2.add(entry.getKey(), entry.getValue());
                }
            }
            RequestBody body = builder2.build();

            final Request request = new Request.Builder().url(ApiUrls.getReportRecoveryErrorUrl())
                    .headers(CommonParams.getCommonOkHttpHeaders()).post(body).build();

            final Call call = mOkHttpClient.newCall(request);
            final Response response = call.execute();
            if (response != null && response.isSuccessful()) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkPurchaseStatus(String productId, PurchaseStatusCallback callback) {
        TaskRunner.execute(
                new CheckPurchaseStatusTask(
                        "CheckPurchaseStatusTask", productId, callback));
    }

    public static void restore(RestoreCallback callback) {
        TaskRunner.execute(new RestoreTask("RestoreTask", callback));
    }

    /**
     * Returns the purchases the BillingClient has cached for skuType as a new list. A response
     * code other than 0 (OK), or a null list, yields an empty list, so callers can iterate without
     * null checks. Signatures are not checked here.
     */
    public static List<Purchase> getPurchases(BillingClient billingClient,
                                              String skuType) {

        List<Purchase> pList = new ArrayList<>();
        Purchase.PurchasesResult purchasesResult =
                billingClient.queryPurchases(skuType);
        List<Purchase> purchasesList = purchasesResult.getPurchasesList();
        if (purchasesResult.getResponseCode() == 0
                && purchasesList != null) {
            pList.addAll(purchasesList);
        }
        return pList;
    }

    /**
     * Queries purchase history for type. If that succeeds, it re-reads the cached purchases with
     * getPurchases, keeps the ones whose signature verifies, and queues a SyncPurchaseTask for the
     * first one whose SKU equals productId. The work runs later in the BillingClient listener. An
     * empty productId or a failed history query only logs.
     */
    public static void savePurchasesForSku(String productId, BillingClient billingClient, String type) {
        if (TextUtils.isEmpty(productId)) {
            Debug.d(TAG, "购买记录存储服务器失败");
            return;
        }
        billingClient.queryPurchaseHistoryAsync(type, (result, purchasesList) -> {
            List<Purchase> purchases = new ArrayList<>();
            if (result.getResponseCode() == 0) {
                // Only signature-verified purchases reach the matching loop below.
                for (Purchase p : getPurchases(billingClient, type)) {
                    addVerifiedPurchase(p, purchases);
                }
            } else {
                Debug.d(TAG, "购买记录存储服务器失败");
                return;
            }

            for (Purchase p : purchases) {
                String sku = p.getSku();
                if (sku.equals(productId)) {
                    try {
                        PurchaseEntity purchaseRecord = new PurchaseEntity(type, p.getOriginalJson(), p.getSignature());
                        purchaseRecord.setAccessToken(AccountSdk.getAccessToken(AccountSdk.getClientId()));
                        TaskRunner.execute(
                                new SyncPurchaseTask(
                                        "购买记录存储到服务端",
                                        purchaseRecord));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns after the first match, even if building the entity threw, so at most
                    // one upload is queued per call.
                    return;
                }
            }
        });
    }

    /**
     * Wraps one purchase with its type, receipt JSON, signature and the current access token, then
     * queues a SavePurchaseTask. A null purchase is ignored, and an entity that fails to build is
     * only printed.
     */
    public static void savePurchase(Purchase purchase, String type) {
        if (null == purchase) {
            return;
        }
        try {
            PurchaseEntity purchaseRecord = new PurchaseEntity(type, purchase.getOriginalJson(), purchase.getSignature());
            purchaseRecord.setAccessToken(AccountSdk.getAccessToken(AccountSdk.getClientId()));
            TaskRunner.execute(
                    new SavePurchaseTask(
                            "购买记录存储到服务端",
                            purchaseRecord));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks signedData against signature using the Play key held in the google_play_base64 string
     * resource. An IOException from the verifier counts as a failed check and returns false.
     */
    public static boolean verifySignature(String signedData, String signature) {
        try {
            return SignatureVerifier.verifyPurchase(
                    BaseApplication.getApplication().getString(R.string.google_play_base64),
                    signedData, signature);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Appends purchase to purchasesList only when its signature verifies; otherwise the list is
     * left untouched and the purchase is logged.
     */
    public static void addVerifiedPurchase(Purchase purchase, List<Purchase> purchasesList) {
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            // Signature verification failed, don't trust the receipt.
            Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }
        Log.d(TAG, "Got a verified purchase: " + purchase);
        purchasesList.add(purchase);
    }

    public static void startManualUnlock() {
        TaskRunner.execute(
                new ManualUnlockTask(
                        "ManualUnlockTask"));
    }

    /**
     * Same check as addVerifiedPurchase, for PurchaseHistoryRecord entries.
     */
    public static void addVerifiedHistoryRecord(PurchaseHistoryRecord purchase, List<PurchaseHistoryRecord> purchasesList) {
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            // Signature verification failed, don't trust the receipt.
            Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }
        Log.d(TAG, "Got a verified purchase: " + purchase);
        purchasesList.add(purchase);
    }

    /**
     * A null record or one with an empty access token is skipped rather than deleted.
     */
    static void deleteLocalRecord(final PurchaseEntity purchase) {
        if (null == purchase || TextUtils.isEmpty(purchase.getAccessToken())) {
            return;
        }
        ArDatabaseFactory.getInstance(BaseApplication.getApplication()).deletePurchase(purchase);
    }

    /**
     * Posts the receipt, signature, access token and device fields to the store-purchase URL
     * through HttpClientManager and blocks until the server answers. Returns true only on HTTP
     * 200. On any other status or a null response, type false also deletes the local record before
     * returning false, while type true keeps it. An IOException propagates to the caller, and both
     * upload tasks delete the record in that case too.
     */
    public static boolean syncToServer(PurchaseEntity purchase, boolean type) throws IOException {
        if (null == purchase)
            return false;
        HashMap<String, String> params = new HashMap<>(16);
        params.put("access_token", purchase.getAccessToken());
        String gid = AnalyticsAgent.scheduleSetAdId();
        params.put("gid", gid);
        params.put("receipt", purchase.getReceipt());
        params.put("signature", purchase.getSignature());
        params.put("app_id", "104");
        params.put("equipment", filterPrintable(Build.MODEL));
        // equipment_id reuses the same gid value.
        params.put("equipment_id", gid);
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("version", "" + AppUtils.getVersionCode());
        params.put("country_code", DeviceUtil.getCountryInfo(BaseApplication.getApplication()).getCountry_code());

        // Subscriptions also send the stored expiry time in seconds; an expiry of 90,000 ms is
        // sent as "90".
        if ("subs".equals(purchase.getType())) {
            params.put("expiry_date", SubscribePrefs.getExpiryTime() / 1000 + "");
        }

        HttpRequest request = new HttpRequest(
                "POST",
                ApiUrls.getStorePurchaseUrl(),
                CommonParams.getCommonHeaders(),
                params);

        HttpResponse response = HttpClientManager
                .getInstance().execute(request);
        if (response != null && response.getStatusCode() == HTTP_OK) {
            return true;
        }
        if (!type) {
            deleteLocalRecord(purchase);
        }
        return false;
    }

    /**
     * Queues reportRecoveryError on TaskRunner so the caller does not wait for the network call.
     * An empty message queues nothing.
     */
    public static void reportRecoveryErrorAsync(@ErrorType int type, int errorCode, String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        TaskRunner.execute(
                new ReportRecoveryErrorTask(
                        "ReportRecoveryErrorTask", type, errorCode, msg));
    }

    /**
     * Keeps only characters from 0x20 (space) to 0x7E (tilde) and drops the rest, so "Pixel\t7é"
     * becomes "Pixel7". If nothing remains, it returns the placeholder "UNKOWN" so the field is
     * never empty.
     */
    private static String filterPrintable(String from) {
        StringBuilder sb = new StringBuilder();
        char c;
        for (int i = 0, len = from.length(); i < len; i++) {
            c = from.charAt(i);
            if (c > 0x1F && c < 0x7F) {
                sb.append(c);
            } else {
                sb.append("");
            }
        }
        if (sb.length() == 0) {
            sb.append("UNKOWN");
        }
        return sb.toString();
    }

    /**
     * Answer for checkPurchaseStatus, called from inside CheckPurchaseStatusTask.execute on
     * whatever thread TaskRunner uses.
     */
    public interface PurchaseStatusCallback {
        void onPurchased(String skuId);

        void onNotPurchased(String skuId);

        void onError(String skuId);
    }

    /**
     * Answer for restore. onRestored gets the non-empty list of SKU ids from the server; onFailure
     * covers an empty list, an HTTP error and any exception.
     */
    public interface RestoreCallback {
        void onRestored(List<String> purchaseList);

        void onFailure();
    }
}
