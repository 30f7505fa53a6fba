/*
 * Wraps a single Play Billing client for the app's one-time purchases and subscriptions. It looks
 * up product details and prices, launches purchase flows, acknowledges completed purchases,
 * restores earlier ones and turns owned SKUs into local unlocks. Every public entry point that
 * needs the service goes through runWhenConnected, which runs the work at once when the client is
 * ready, or otherwise queues it and starts one connection. Launching a purchase stores a per-flow
 * handler in pendingPurchaseUpdate, so the client's purchase updates are routed to
 * handleSubscriptionResult or handlePurchaseResult; with no handler set, onPurchasesUpdated
 * acknowledges the purchases itself. Most results reach callers through the single
 * PurchaseListener as RESULT_* codes, while subscription queries answer through a
 * SubscriptionQueryCallback.
 */
package com.drarerix.came.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.elrovio.camera.montage.MontageDataRepository;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.beautymain.data.BeautySkuRepository;
import com.drarerix.came.billing.model.PurchasedItems;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.StatisticsTracker;
import com.drarerix.came.util.TaskRunner;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Singleton that is also the client's purchase listener, so every purchase update from the billing
 * library arrives at onPurchasesUpdated below.
 */
public class IabManager implements PurchasesUpdatedListener {
    private static final int REQUEST_CODE_PURCHASE = 0x1001;
    private static final int REQUEST_CODE_RESTORE = 0x1002;
    /**
     * Status codes handed to PurchaseListener callbacks; which one is sent depends on the billing
     * response code and purchase state, as traced in the handlers below.
     */
    public static final int RESULT_NONE = -1;
    public static final int RESULT_FAILED = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ALREADY_PURCHASED = 2;
    public static final int RESULT_CANCELLED = 3;
    public static final int RESULT_NO_PRODUCTS = 4;
    public static final int RESULT_PENDING = 5;
    public static final int RESULT_NO_NETWORK = 6;
    public static final String TAG = "IabManager";
    /**
     * Created lazily by getInstance.
     */
    private static IabManager instance;
    /**
     * Built once in the constructor from the application context, so it is not tied to any
     * Activity that later launches a flow.
     */
    BillingClient billingClient;


    /**
     * Single callback sink for product queries, purchase flows and restores; every call site
     * checks for null first, so after release results are simply dropped.
     */
    public interface PurchaseListener {
        void onProductsLoaded(int status, List<String> products);

        /**
         * status is a RESULT_* code; type is the value the caller passed when starting the flow,
         * echoed back unchanged, or 0 for subscriptions acknowledged in onPurchasesUpdated.
         */
        void onStatus(int status, int type);

        /**
         * Sent only when building or sending the price query in fetchSkuDetails throws.
         */
        void onEmpty();

        /**
         * Restore outcome: RESULT_SUCCESS, RESULT_NO_PRODUCTS, RESULT_FAILED or RESULT_NO_NETWORK.
         */
        void onResult(int result);

        /**
         * On success the map goes from SKU to its formatted price; on failure it is null.
         */
        void onDetailsLoaded(int result, Map<String, String> skuDetailsJson);
    }

    /**
     * Handler for the flow launched most recently; while set, onPurchasesUpdated forwards updates
     * to it instead of handling them itself. Launching another flow overwrites it, and release
     * clears it.
     */
    private PurchasesUpdatedListener pendingPurchaseUpdate;


    /**
     * Only one listener at a time; setPurchaseListener replaces it and release clears it.
     */
    PurchaseListener purchaseListener;
    /**
     * Work waiting for the billing connection, added by runWhenConnected when the client is not
     * ready.
     */
    List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Set once a connection has been requested, so later callers only queue their work instead of
     * starting a second connection.
     */
    boolean connectionRequested;

    private IabManager() {
        // enablePendingPurchases lets purchases arrive in the pending state (2), which the
        // handlers report as RESULT_PENDING.
        billingClient = BillingClient.newBuilder(BaseApplication.getApplication())
                .enablePendingPurchases().setListener(this).build();
    }

    /**
     * Called after a non-subscription purchase is acknowledged in onPurchasesUpdated; the work
     * runs as a SharePopup task on TaskRunner.
     */
    private void restoreAfterAcknowledge() {

        TaskRunner.execute(new SharePopup(this, "restoreAfterAcknowledge"));
    }

    private void startConnection() {
        // The flag is set before starting, so calls made while the connection is being set up only
        // queue their work. The ShareDialogPopup listener receives this instance.
        connectionRequested = true;
        billingClient.startConnection(new ShareDialogPopup(this));
    }

    /**
     * Queries one-time product details and reports only which SKUs exist, through
     * onProductsLoaded; fetchSkuDetails reports prices instead.
     */
    private void queryInAppDetails(List<String> products) {
        try {
            SkuDetailsParams.Builder params = SkuDetailsParams
                    .newBuilder();
            params.setSkusList(products).setType("inapp");

            billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
                // Response code 0 is OK. An OK answer with no details becomes RESULT_NO_PRODUCTS,
                // so asking for two unknown SKUs gives that status with an empty list.
                if (billingResult.getResponseCode() == 0) {
                    List<String> inappProducts = new ArrayList<>();
                    for (SkuDetails details : skuDetailsList) {
                        inappProducts.add(details.getSku());
                    }
                    if (purchaseListener != null) {
                        if (inappProducts.size() == 0) {
                            purchaseListener.onProductsLoaded(RESULT_NO_PRODUCTS, inappProducts);
                        } else {
                            purchaseListener.onProductsLoaded(RESULT_SUCCESS, inappProducts);
                        }
                    }
                } else {
                    if (purchaseListener != null) {
                        // Failure passes null rather than an empty list.
                        purchaseListener.onProductsLoaded(RESULT_FAILED, null);
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown while building or sending the query end as RESULT_FAILED, the same as
            // a failed response.
            Debug.c(e);
            if (purchaseListener != null) {
                purchaseListener.onProductsLoaded(RESULT_FAILED, null);
            }
        }
    }

    /**
     * Exposes the shared client as is, without going through runWhenConnected.
     */
    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Entry point for every purchase update from the library. For an OK response it first builds
     * verifiedPurchases through BillingManager.addVerifiedPurchase; only that list goes to a
     * pending flow handler, while the fallback path below works on the raw list.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        // Stays empty for any response other than 0, so a pending handler sees no purchase on
        // cancellation (1) or any error.
        List<Purchase> verifiedPurchases = new ArrayList<>();
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                BillingManager.addVerifiedPurchase(purchase, verifiedPurchases);

            }
        } else if (billingResult.getResponseCode() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + billingResult.getResponseCode());
        }

        // A flow launched from this class takes precedence. Example: the user cancels a
        // subscription flow, so the handler gets response 1 with an empty list and
        // handleSubscriptionResult reports RESULT_FAILED, while handlePurchaseResult checks the
        // code first and reports RESULT_CANCELLED.
        if (pendingPurchaseUpdate != null) {
            pendingPurchaseUpdate.onPurchasesUpdated(billingResult, verifiedPurchases);
        } else if (list != null) {
            // With no flow pending, only OK (0) and item-already-owned (7) updates are acted on;
            // other codes are only logged above.
            switch (billingResult.getResponseCode()) {
                case 0:
                case 7:

                    for (Purchase purchase : list) {
                        // Purchases whose signature fails BillingManager.verifySignature are
                        // skipped entirely.
                        if (!isSignatureValid(purchase)) {
                            continue;
                        }
                        // The listed subscription SKUs are acknowledged and then recorded through
                        // onPurchaseSuccess; every other SKU is acknowledged and then followed by
                        // restoreAfterAcknowledge.
                        switch (purchase.getSku()) {
                            //月会员
                            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.25discount":
                            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.25discount.new.users":
                            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.festival":
                            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.fullprice":
                                //年会员
                            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.25discount":
                            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.25discount.new.users":
                            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.festival":

                            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.fullprice":
                                // State 1 is PURCHASED; purchases already acknowledged, or still
                                // pending, are left alone here.
                                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                                    consumePurchase(purchase.getPurchaseToken(), result -> {
                                        if (result.getResponseCode() == 0) {
                                            // Type 0 because this path has no caller-supplied
                                            // type.
                                            onPurchaseSuccess(purchase, 0);
                                        }
                                    });
                                }
                                break;
                            default:
                                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                                    consumePurchase(purchase.getPurchaseToken(), result -> {
                                        if (result.getResponseCode() == 0) {
                                            restoreAfterAcknowledge();
                                        }
                                    });
                                }
                                break;
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Double-checked creation under the class lock; the first call builds the billing client from
     * BaseApplication.getApplication().
     */
    public static IabManager getInstance() {
        if (instance == null) {
            synchronized (IabManager.class) {
                if (instance == null) {
                    instance = new IabManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up price details for the given SKUs with the product type passed in, for example
     * "inapp" or "subs", and answers through onDetailsLoaded once connected.
     */
    public void queryProducts(List<String> products, String type) {
        runWhenConnected(() -> fetchSkuDetails(products, type));
    }

    /**
     * Subscription purchase: resolves the SKU's details with type "subs", then opens the billing
     * screen from activity. resultType is echoed back in every onStatus call for this flow.
     */
    public void launchSubscriptionFlow(Activity activity, final String sku, int resultType) {
        runWhenConnected(() -> {
            SkuDetailsParams.Builder params =
                    SkuDetailsParams.newBuilder();
            List<String> inappProductList = new ArrayList<>();
            inappProductList.add(sku);
            params.setSkusList(inappProductList).setType("subs");
            // Registered before the details query so the update produced by launchBillingFlow is
            // routed to handleSubscriptionResult.
            pendingPurchaseUpdate = (billingResult, list) -> handleSubscriptionResult(sku, resultType, billingResult, list);
            billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() == 0) {
                    // If the SKU is unknown, no flow is launched and no status is reported.
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        SkuDetails skuDetails = skuDetailsList.get(0);
                        BillingFlowParams purchaseParams = BillingFlowParams
                                .newBuilder().setSkuDetails(skuDetails).build();
                        // The outcome of the flow arrives later through onPurchasesUpdated, not in
                        // this callback.
                        billingClient.launchBillingFlow(activity, purchaseParams);

                    }

                } else {
                    Debug.d(TAG, "购买失败");
                    if (purchaseListener != null) {
                        purchaseListener.onStatus(RESULT_FAILED, resultType);
                    }

                }
            });
        });
    }

    /**
     * Finds the last purchase in list whose SKU equals sku, then maps the response code. With 0
     * and state 1 it acknowledges if needed and reports success; 1 reports RESULT_CANCELLED; 7
     * acknowledges if needed, saves the purchase as "subs" and reports RESULT_ALREADY_PURCHASED; 6
     * reports RESULT_FAILED. Other codes report nothing.
     */
    private void handleSubscriptionResult(String sku, int resultType, BillingResult billingResult, List<Purchase> list) {
        Purchase purchase = null;
        // list is the verified list from onPurchasesUpdated, which is never null but is empty for
        // any response other than 0.
        for (Purchase p : list) {
            if (sku.equals(p.getSku())) {
                purchase = p;
            }
        }
        // A missing purchase is reported as RESULT_FAILED whatever the response code.
        if (purchase != null) {
            switch (billingResult.getResponseCode()) {
                case 0:
                    // Only state 1 (PURCHASED) counts; a pending purchase (2) gets no status here.
                    if (purchase.getPurchaseState() == 1) {
                        if (!purchase.isAcknowledged()) {
                            Purchase finalPurchase = purchase;
                            // finalPurchase exists because the lambda can only capture an
                            // effectively final local.
                            consumePurchase(purchase.getPurchaseToken(), (billingResult1 -> {
                                if (billingResult1.getResponseCode() == 0) {
                                    onPurchaseSuccess(finalPurchase, resultType);
                                }
                            }));
                        } else {
                            onPurchaseSuccess(purchase, resultType);
                        }
                    }
                    break;

                case 1:
                    Debug.d(TAG, "用户取消");
                    if (purchaseListener != null) {
                        purchaseListener.onStatus(RESULT_CANCELLED, resultType);
                    }
                    break;
                case 7:

                    if (purchase.getPurchaseState() == 1) {
                        if (!purchase.isAcknowledged()) {
                            Purchase finalPurchase = purchase;
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            // Acknowledged directly on the client rather than through
                            // consumePurchase, so it does not wait for a connection.
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult1 -> {
                                if (billingResult1.getResponseCode() == 0) {

                                    Debug.d(TAG, "已经购买");
                                    BillingManager.savePurchase(finalPurchase, "subs");
                                    if (purchaseListener != null) {
                                        purchaseListener.onStatus(RESULT_ALREADY_PURCHASED, resultType);
                                    }
                                }
                            });
                        } else {
                            Debug.d(TAG, "已经购买");
                            BillingManager.savePurchase(purchase, "subs");
                            if (purchaseListener != null) {
                                purchaseListener.onStatus(RESULT_ALREADY_PURCHASED, resultType);
                            }
                        }

                    }
                    break;
                case 6:
                    Debug.d(TAG, "购买失败");
                    if (purchaseListener != null) {
                        purchaseListener.onStatus(RESULT_FAILED, resultType);
                    }
                    break;
            }
        } else {
            Debug.d(TAG, "购买失败");
            if (purchaseListener != null) {
                purchaseListener.onStatus(RESULT_FAILED, resultType);
            }
        }


    }

    /**
     * The history query is used only for its response code; the purchases themselves come from
     * BillingManager.getPurchases for "inapp", are filtered by filterRestorablePurchases and are
     * unlocked through grantEntitlements.
     */
    private void restoreInAppPurchases(Context context) {

        billingClient.queryPurchaseHistoryAsync("inapp", (billingResult, list) -> {
            if (billingResult.getResponseCode() == 0) {
                boolean hasPurchase = false;
                List<Purchase> purchaseList = BillingManager.getPurchases(billingClient, "inapp");
                List<Purchase> filterList = filterRestorablePurchases(purchaseList);

                List<String> skus = new ArrayList<>();
                for (Purchase purchase : filterList) {
                    skus.add(purchase.getSku());
                }
                // hasPurchase is true when at least one restored SKU matched something
                // grantEntitlements unlocks; otherwise the listener gets RESULT_NO_PRODUCTS.
                hasPurchase = grantEntitlements(context, new PurchasedItems(skus));
                if (purchaseListener != null) {
                    if (hasPurchase) {
                        purchaseListener.onResult(RESULT_SUCCESS);
                    } else {
                        purchaseListener.onResult(RESULT_NO_PRODUCTS);
                    }
                }
            } else {
                int result = billingResult.getResponseCode();
                Debug.b(TAG, "Restore Error code = " + result);
                if (purchaseListener != null) {

                    // Codes 6 (ERROR) and 5 (DEVELOPER_ERROR) count as failure; every other error
                    // code, such as 2 (SERVICE_UNAVAILABLE), is reported as RESULT_NO_NETWORK.
                    if (result == 6 || result == 5) {
                        purchaseListener.onResult(RESULT_FAILED);
                    } else {
                        purchaseListener.onResult(RESULT_NO_NETWORK);
                    }
                }
                // Each failed restore is also reported through
                // BillingManager.reportRecoveryErrorAsync with the response code and debug
                // message.
                BillingManager.reportRecoveryErrorAsync(1, billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        });
    }

    public void setPurchaseListener(PurchaseListener listener) {
        purchaseListener = listener;
    }

    public void queryInAppProduct(String sku) {
        // Empty or null SKUs are ignored without any callback.
        if (!TextUtils.isEmpty(sku)) {
            List<String> products = new ArrayList<>();
            products.add(sku);
            queryProducts(products, "inapp");
        }
    }

    /**
     * Drops the listener and the pending flow handler but keeps the billing client and its
     * connection for later calls. With no handler set, a later purchase update falls back to the
     * handling in onPurchasesUpdated.
     */
    public void release() {
        purchaseListener = null;
        pendingPurchaseUpdate = null;
    }



    /**
     * Answers with a SKU-to-price map through onDetailsLoaded. Example: details for two SKUs give
     * a two-entry map keyed by those SKUs, with their getPrice() strings as values.
     */
    private void fetchSkuDetails(List<String> itemList, String type) {
        try {
            SkuDetailsParams.Builder params = SkuDetailsParams
                    .newBuilder();
            params.setSkusList(itemList).setType(type);
            billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() == 0) {
                    // 16 is only the initial capacity; the map grows as needed.
                    Map<String, String> map = new HashMap<>(16);
                    for (SkuDetails skuDetails : skuDetailsList) {

                        // A null entry in the details list is skipped rather than failing the
                        // whole answer.
                        if (skuDetails != null) {
                            map.put(skuDetails.getSku(), skuDetails.getPrice());
                        }
                    }
                    if (purchaseListener != null) {
                        purchaseListener.onDetailsLoaded(RESULT_SUCCESS, map);
                    }
                } else {
                    if (purchaseListener != null) {
                        purchaseListener.onDetailsLoaded(RESULT_FAILED, null);
                    }
                }
            });
        } catch (Exception e) {
            Debug.c(e);
            if (purchaseListener != null) {
                // A thrown exception reports onEmpty rather than RESULT_FAILED, unlike
                // queryInAppDetails.
                purchaseListener.onEmpty();
            }
        }
    }

    /**
     * Connection-guarded entry to queryInAppDetails; the argument is the list of SKUs to look up.
     */
    public void queryInAppDetailsAsync(List<String> skuGroupName) {
        runWhenConnected(() -> queryInAppDetails(skuGroupName));
    }

    /**
     * 判断用户是否已经订阅
     *
     * @param callback SubscriptionQueryCallback实现
     */
    private void loadSubscriptionState(@NonNull SubscriptionQueryCallback callback) {
        // Queries subscription history first and, only when that succeeds, one-time purchase
        // history, then calls the callback once with both results. A failed subscription query
        // ends in onFailure(0) without running the second query.
        billingClient.queryPurchaseHistoryAsync("subs", (result, purchases) -> {
            if (result.getResponseCode() == 0) {
                List<String> subscriptionSkuList = new ArrayList();
                PurchaseEntity purchaseEntity = null, entity = null;
                List<Purchase> purchaseList = BillingManager.getPurchases(billingClient, "subs");
                // Keeps in purchaseEntity the entity with the greatest purchase time. Example:
                // qualifying purchases with times 100 then 50 give entity 100, which is kept, then
                // entity 50, which is earlier than the kept 100 and is skipped, so the result
                // stays at 100.
                for (Purchase p : purchaseList) {
                    //订阅已完成支付
                    if (p.getPurchaseState() == 1 && p.isAcknowledged() && isSignatureValid(p)) {
                        // Only purchased (state 1), acknowledged purchases with a valid signature
                        // are collected; a JSON parse failure leaves that purchase's SKU out of
                        // the list.
                        try {
                            entity = new PurchaseEntity("subs", p.getOriginalJson(), p.getSignature());
                            subscriptionSkuList.add(p.getSku());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // 保留时间最大的一条
                    if (entity == null || (purchaseEntity != null && entity.getPurchaseTime() < purchaseEntity.getPurchaseTime())) {
                        continue;
                    }
                    purchaseEntity = entity;
                }
                // Copied into an effectively final local so the nested callback can capture it; it
                // is null when no subscription qualified.
                PurchaseEntity purchaseEntityFinal = purchaseEntity;

                //一次性购买
                billingClient.queryPurchaseHistoryAsync("inapp", (result1, purchases1) -> {
                    List<String> inappPurchasedSkuList = new ArrayList();
                    // A failed one-time query still reaches the callback, just with an empty first
                    // list.
                    if (result1.getResponseCode() == 0) {
                        List<Purchase> purchasesList = BillingManager.getPurchases(billingClient, "inapp");
                        for (Purchase p : purchasesList) {
                            //一次性付款已完成
                            if (p.getPurchaseState() == 1 && p.isAcknowledged() && isSignatureValid(p)) {
                                // Adds the purchase token of each qualifying one-time purchase.
                                inappPurchasedSkuList.add(p.getPurchaseToken());
                            }
                        }
                    }
                    callback.onSubscriptionsLoaded(inappPurchasedSkuList, subscriptionSkuList, purchaseEntityFinal);
                });
            } else {
                callback.onFailure(0);
            }
        });
    }

    public void restorePurchases(final Context context) {
        // An offline device gets RESULT_NO_NETWORK at once and nothing is queued; otherwise the
        // restore runs once connected.
        if (ContextChecker.isNetworkAvailable(context)) {
            runWhenConnected(() -> restoreInAppPurchases(context));
        } else {
            if (purchaseListener != null) {
                purchaseListener.onResult(RESULT_NO_NETWORK);
            }
        }
    }

    /**
     * Subscription success path: stores the SKU and token in SubscribePrefs before reporting
     * RESULT_SUCCESS with type. A later success overwrites both values.
     */
    private void onPurchaseSuccess(Purchase purchase, int type) {
        Debug.d("IabManager", "购买成功：\n" +
                "sku = " + purchase.getSku());
        // 将订阅的产品id和token保存在本地
         SubscribePrefs.setProductId(purchase.getSku());
         SubscribePrefs.setPurchaseToken(purchase.getPurchaseToken());

        if (purchaseListener != null) {
            purchaseListener.onStatus(RESULT_SUCCESS, type);
        }
    }

    /**
     * 给出接口用以判断用户是否购买了订阅
     */
    public void queryOwnedSubscriptions(
            @NonNull SubscriptionQueryCallback callback) {
        // onFailure(-1) marks a local failure here, while loadSubscriptionState reports a failed
        // query as onFailure(0).
        if (billingClient == null) {
            callback.onFailure(-1);
            return;
        }
        // Only exceptions thrown synchronously are caught, which includes the case where the
        // client is ready and loadSubscriptionState runs inline.
        try {
            runWhenConnected(() -> loadSubscriptionState(callback));
        } catch (Exception e) {
            Debug.c(e);
            callback.onFailure(-1);
        }
    }

    /**
     * Same as launchInAppPurchaseWithStats with no module or source id, so no IAP analytics event
     * is logged for this purchase.
     */
    public void launchInAppPurchase(final Activity activity, final String sku,
                                    int type) {
        launchInAppPurchaseWithStats(activity, sku, null, null, type);
    }

    /**
     * One-time purchase flow. The handler below receives sourceId as from and moduleId as
     * iapLabel, so the IAP event is logged only when moduleId is non-empty.
     */
    public void launchInAppPurchaseWithStats(final Activity activity, final String sku,
                                             final String moduleId, final String sourceId, int type) {
        // The network is checked before connecting, so an offline call never queues work.
        if (!ContextChecker.isNetworkAvailable(activity)) {
            if (purchaseListener != null) {
                purchaseListener.onStatus(RESULT_NO_NETWORK, type);
            }
            return;
        }
        runWhenConnected(() -> {
            List<String> inappProductList = new ArrayList<>();
            inappProductList.add(sku);

            SkuDetailsParams.Builder params = SkuDetailsParams
                    .newBuilder();
            params.setSkusList(inappProductList).setType("inapp");
            // Registered before the details query so the update from launchBillingFlow reaches
            // handlePurchaseResult.
            pendingPurchaseUpdate = (billingResult, list) -> handlePurchaseResult(billingResult, list, sku, type, sourceId, moduleId);
            billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() == 0) {

                    // Picks the detail whose SKU matches; if several match the last one wins, and
                    // no match gives RESULT_FAILED.
                    SkuDetails skuDetails = null;
                    for (SkuDetails details : skuDetailsList) {
                        if (sku.equals(details.getSku())) {
                            skuDetails = details;
                        }
                    }
                    if (skuDetails != null) {
                        BillingFlowParams purchaseParams = BillingFlowParams
                                .newBuilder().setSkuDetails(skuDetails).build();
                        billingClient.launchBillingFlow(activity, purchaseParams);

                    } else {
                        Debug.d(TAG, "购买失败");
                        if (purchaseListener != null) {
                            purchaseListener.onStatus(RESULT_FAILED, type);
                        }
                    }
                } else {
                    Debug.d(TAG, "购买失败");
                    if (purchaseListener != null) {
                        purchaseListener.onStatus(RESULT_FAILED, type);
                    }
                }
            });
        });

    }

    /**
     * Acknowledges rather than consumes: builds AcknowledgePurchaseParams for the token, calls
     * acknowledgePurchase once connected and passes the result to listener.
     */
    private void consumePurchase(String token, AcknowledgePurchaseResponseListener listener) {
        runWhenConnected(() -> {
            AcknowledgePurchaseParams consumeParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(token)
                            .build();
            billingClient.acknowledgePurchase(consumeParams, listener);
        });

    }

    /**
     * Maps a one-time purchase update to a status. On OK it finds the last purchase for sku: state
     * 1 is acknowledged if needed and completed, state 2 gives RESULT_PENDING, no match gives
     * RESULT_FAILED, and a matched purchase in state 0 gets no status. On cancel it reports
     * RESULT_CANCELLED; on 7 it re-reads owned purchases; any other code gives RESULT_FAILED.
     */
    private void handlePurchaseResult(BillingResult billingResult, List<Purchase> purchases, String sku, int resultCode, String from, String iapLabel) {
        if (billingResult.getResponseCode() == 0) {
            Purchase purchase = null;
            for (Purchase p : purchases) {
                if (sku.equals(p.getSku())) {
                    purchase = p;
                }
            }
            if (purchase != null && purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    Purchase finalPurchase = purchase;
                    consumePurchase(purchase.getPurchaseToken(), (billingResult1 -> {
                        if (billingResult1.getResponseCode() == 0) {
                            onPurchaseComplete(finalPurchase, resultCode, from, iapLabel);
                        }
                    }));
                } else {
                    onPurchaseComplete(purchase, resultCode, from, iapLabel);
                }
            } else if (purchase != null && purchase.getPurchaseState() == 2) {
                if (purchaseListener != null) {
                    purchaseListener.onStatus(RESULT_PENDING, resultCode);
                }
            } else if (purchase == null) {
                Debug.d(TAG, "购买失败");
                if (purchaseListener != null) {
                    purchaseListener.onStatus(RESULT_FAILED, resultCode);
                }
            }
        } else {
            Debug.h("Google Play Purchase", "购买失败 response=" + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == 1) {
                Debug.d(TAG, "用户取消");
                if (purchaseListener != null) {
                    purchaseListener.onStatus(RESULT_CANCELLED, resultCode);
                }
            } else if (billingResult.getResponseCode() == 7) {
                // queryPurchases reads owned purchases synchronously from the client; only a match
                // for sku with a valid signature is used, and if there is none no status is sent.
                Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");
                if (result != null) {
                    Purchase purchase = null;
                    List<Purchase> purchasesNewList = result.getPurchasesList();
                    if (purchasesNewList != null) {
                        for (Purchase p : purchasesNewList) {
                            if (sku.equals(p.getSku()) && isSignatureValid(p)) {
                                purchase = p;
                            }
                        }
                    }
                    if (purchase != null) {
                        int state = purchase.getPurchaseState();
                        // Pending (2) gives RESULT_PENDING; purchased (1) is saved as "inapp" and
                        // gives RESULT_ALREADY_PURCHASED; state 0 gives RESULT_NO_PRODUCTS.
                        switch (state) {
                            case 2:
                                if (purchaseListener != null) {
                                    purchaseListener.onStatus(RESULT_PENDING, resultCode);
                                }
                                break;
                            case 1:
                                if (!purchase.isAcknowledged()) {
                                    Purchase finalPurchase = purchase;
                                    consumePurchase(purchase.getPurchaseToken(), (billingResult2 -> {
                                        if (billingResult2.getResponseCode() == 0) {
                                            Debug.d(TAG, "已经购买");
                                            BillingManager.savePurchase(finalPurchase, "inapp");
                                            if (purchaseListener != null) {
                                                purchaseListener.onStatus(RESULT_ALREADY_PURCHASED, resultCode);
                                            }
                                            if (!TextUtils.isEmpty(iapLabel)) {
                                                AnalyticsAgent.logIapEvent(sku,iapLabel, from);
                                            }
                                        }
                                    }));
                                } else {
                                    Debug.d(TAG, "已经购买");
                                    BillingManager.savePurchase(purchase, "inapp");
                                    if (purchaseListener != null) {
                                        purchaseListener.onStatus(RESULT_ALREADY_PURCHASED, resultCode);
                                    }
                                    if (!TextUtils.isEmpty(iapLabel)) {
                                        AnalyticsAgent.logIapEvent(sku,iapLabel,from);
                                    }
                                }
                                break;
                            case 0:
                                if (purchaseListener != null) {
                                    purchaseListener.onStatus(RESULT_NO_PRODUCTS, resultCode);
                                }
                                break;
                        }
                    }
                }
            } else {
                Debug.d(TAG, "购买失败");
                if (purchaseListener != null) {
                    purchaseListener.onStatus(RESULT_FAILED, resultCode);
                }
            }
        }
    }

    /**
     * Saves the purchase as "inapp", reports RESULT_SUCCESS, then bumps the ActivityTracker
     * counter and logs an event named after it. Example: a stored count of 2 gives trashCount 3,
     * logs event "1003" and stores 3.
     */
    private void onPurchaseComplete(Purchase purchase, int resultCode, String from, String iapLabel) {
        Debug.d(TAG, "购买成功");
        Debug.h("Google Play Purchase", "购买成功");
        BillingManager.savePurchase(purchase, "inapp");
        if (purchaseListener != null) {
            purchaseListener.onStatus(RESULT_SUCCESS, resultCode);
        }
        int trashCount = ActivityTracker.getLaunchCount(BaseApplication.getApplication()) + 1;
        StatisticsTracker.getInstance().logEvent(String.valueOf(trashCount + 1000));
        ActivityTracker.setLaunchCount(BaseApplication.getApplication(), trashCount);
        // iapLabel here is the moduleId from launchInAppPurchaseWithStats, and from is its
        // sourceId.
        if (!TextUtils.isEmpty(iapLabel)) {
            AnalyticsAgent.logIapEvent(purchase.getSku(),iapLabel,from);
        }
    }


    private static boolean isSignatureValid(Purchase purchase) {
        // A null purchase counts as invalid rather than throwing.
        return purchase != null
                && BillingManager.verifySignature(purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * Runs the task inline when the client is ready, so it runs on the caller's thread; otherwise
     * it queues the task and starts a connection only if none has been requested. Queued tasks are
     * left to the listener created in startConnection.
     */
    public void runWhenConnected(Runnable runnable) {
        if (billingClient.isReady()) {
            runnable.run();
        } else {
            pendingTasks.add(runnable);
            if (!connectionRequested) {
                startConnection();
            }
        }
    }

    /**
     * 过滤验签成功、state=1 且已确认的数据
     */
    public List<Purchase> filterRestorablePurchases(List<Purchase> purchases) {
        // A null input returns an empty list, never null; the kept purchases stay in input order.
        List<Purchase> restorablePurchases = new ArrayList<>();
        if (null != purchases) {
            for (Purchase purchase : purchases) {
                //如果验签成功才添加到列表中
                if (BillingManager.verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    //state=1状态下
                    if (purchase.getPurchaseState() == 1 && purchase.isAcknowledged()) {
                        Debug.b("恢复购买:购买状态-" + purchase.getPurchaseState());
                        restorablePurchases.add(purchase);
                    }
                }
            }
        }
        return restorablePurchases;

    }

    /**
     * Matches the owned SKUs against each kind of paid content and records every unlock locally:
     * beauty and montage SKUs through CameraPreferences, AR materials and filter groups by setting
     * their paid flag to 2 and saving them, and a set of fixed SKUs through preference flags.
     * Returns true if at least one unlock was applied.
     */
    public boolean grantEntitlements(Context context, PurchasedItems items) {
        boolean isPurchased = false;
        //++++++++++++++++++++++++++加上新用户判断start+++++++++++++++++++++++++++++++++ //
        boolean isFirstRun = ActivityTracker.isFirstRun(context);
        // When isFirstRun returns false, the stored flag is set to true, and the AR, filter, firm
        // and lightspot unlocks below also log an analytics event; the fixed unlock SKUs from the
        // AI portrait one onward log none.
        boolean isNotNewUser = !isFirstRun;
        if (isNotNewUser) {
            ActivityTracker.setFirstRun(context, true);

        }
        //++++++++++++++++++++++++++加上新用户判断end+++++++++++++++++++++++++++++++++ //
        List<String> skuPackageList = BeautySkuRepository.getInstance()
                .getSkus();
        // Null or empty SKU lists from the repositories are skipped.
        if (skuPackageList != null && skuPackageList.size() > 0) {
            for (String sku : skuPackageList) {
                if (items.matches(sku)) {
                    isPurchased = true;
                    CameraPreferences.setUnlocked(sku, true);
                }
            }
        }
        List<String> montageSkuList = MontageDataRepository.getInstance().getMaterialNames();
        if (montageSkuList != null && montageSkuList.size() > 0) {
            for (String sku : montageSkuList) {
                if (items.matches(sku)) {
                    isPurchased = true;
                    CameraPreferences.setUnlocked(sku, true);
                }
            }
        }

        CameraArMaterialManager materialManager = CameraArMaterialManager.getInstance(context);
        List<ArMaterialPaidInfo> arSavePaidInfos = materialManager.getPaidInfos();
        // Collects only the AR entries that changed, so savePaidInfos is called once and only when
        // something matched.
        List<ArMaterialPaidInfo> arSavePaidInfosTemp = new ArrayList<>();
        if (arSavePaidInfos != null) {
            for (ArMaterialPaidInfo info : arSavePaidInfos) {
                if (items.matches(info.getGoodsId())) {
                    // 2 is the paid value that isPurchaseRequired tests for.
                    info.setIsPaid(2);
                    arSavePaidInfosTemp.add(info);
                    //++++++++++++++++++++++++++加上新用户判断start+++++++++++++++++++++++++++++++++ //
                    if (isNotNewUser) {//老用户打点
                        AnalyticsAgent.noOpContextEvent(context,info.getGoodsId(), "ar");
                    }
                    //++++++++++++++++++++++++++加上新用户判断end+++++++++++++++++++++++++++++++++ //
                    isPurchased = true;
                }
            }
        }
        if (!arSavePaidInfosTemp.isEmpty()) {
            materialManager.savePaidInfos(arSavePaidInfosTemp);
        }

        EffectManager effectManager = EffectManager.getInstance(context);
        List<FilterGroup> groups = effectManager.getGroups();
        if (groups != null) {
            for (FilterGroup group : groups) {
                // Groups without paid info are never unlocked by a SKU match; each matching group
                // is saved on its own.
                if (group.getPaidInfo() != null && items.matches(group.getPaidInfo())) {
                    group.setIsPaid(2);
                    effectManager.saveGroup(group);
                    //++++++++++++++++++++++++++加上新用户判断start+++++++++++++++++++++++++++++++++ //
                    if (isNotNewUser) {//老用户打点
                        AnalyticsAgent.noOpContextEvent(context,group.getPaidInfo(), "filter");
                    }
                    //++++++++++++++++++++++++++加上新用户判断end+++++++++++++++++++++++++++++++++ //
                    isPurchased = true;
                }
            }
        }
        if (items.matches("sku_firm")) {
            BeautyPreferences.setRemoveWrinklePurchase(BaseApplication.getApplication()
                    ,true);
            //++++++++++++++++++++++++++加上新用户判断start+++++++++++++++++++++++++++++++++ //
            if (isNotNewUser) {//老用户打点
                AnalyticsAgent.noOpContextEvent(context,"sku_firm", "firm");
            }
            //++++++++++++++++++++++++++加上新用户判断end+++++++++++++++++++++++++++++++++ //
            isPurchased = true;
        }
        if (items.matches("com.drarerix.cameraselfie.sweetface.beauty.plus.moviemodelpackage7")) {
            CameraPreferences.setLightspotUnlocked(BaseApplication.getApplication(),true);
            //++++++++++++++++++++++++++加上新用户判断start+++++++++++++++++++++++++++++++++ //
            if (isNotNewUser) {//老用户打点
                AnalyticsAgent.noOpContextEvent(context,"com.drarerix.cameraselfie.sweetface.beauty.plus.moviemodelpackage7", "lightspot");
            }
            //++++++++++++++++++++++++++加上新用户判断end+++++++++++++++++++++++++++++++++ //
            isPurchased = true;
        }

        // AI 肖像
        if (items.matches("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_ai_portrait")) {
            CameraPreferences.setUnlocked("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_ai_portrait", true);
            isPurchased = true;
        }
        // 动图
        if (items.matches("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_animeme")) {
            CameraPreferences.setUnlocked("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_animeme", true);
            isPurchased = true;
        }
        // 分散
        if (items.matches("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_disperse")) {
            CameraPreferences.setUnlocked("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_disperse", true);
            isPurchased = true;
        }
        // 加强
        if (items.matches("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_enhance")) {
            CameraPreferences.setUnlocked("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_enhance", true);
            isPurchased = true;
        }
        // 移除
        if (items.matches("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_remover")) {
            CameraPreferences.setUnlocked("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_remover", true);
            isPurchased = true;
        }

        // 打光
        if (items.matches("com.drarerix.cameraselfie.sweetface.beauty.plus.relight")) {
            CameraPreferences.setUnlocked("com.drarerix.cameraselfie.sweetface.beauty.plus.relight", true);
            isPurchased = true;
        }

        // Besides the bundle flag, the sales bundle marks filter groups 6002 and 6009 as paid when
        // they exist.
        if (items.matches("com.drarerix.cameraselfie.sweetface.beauty.plus.salesbundle1001")) {
            ActivityTracker.setSalesBundleUnlocked(context,true);
            isPurchased = true;

            FilterGroup group = effectManager.getGroupById(6002);
            if (group != null) {
                group.setIsPaid(2);
                effectManager.saveGroup(group);
            }

            group = effectManager.getGroupById(6009);
            if (group != null) {
                group.setIsPaid(2);
                effectManager.saveGroup(group);
            }
        }

        return isPurchased;
    }

    /**
     * Returns true as soon as any stored entitlement is found: an AR material or filter group with
     * paid flag 2, the wrinkle purchase, CameraPreferences.hasSomePurchase, four specific unlock
     * SKUs or the sales bundle. It returns false only when none of these is set.
     */
    public boolean isPurchaseRequired(Context context) {

        CameraArMaterialManager materialManager = CameraArMaterialManager.getInstance(context);
        List<ArMaterialPaidInfo> arSavePaidInfos = materialManager.getPaidInfos();
        if (arSavePaidInfos != null && !arSavePaidInfos.isEmpty()) {
            for (ArMaterialPaidInfo info : arSavePaidInfos) {
                if (info.getIsPaid() == 2) {
                    return true;
                }
            }
        }

        EffectManager effectManager = EffectManager.getInstance(context);
        List<FilterGroup> groups = effectManager.getGroups();
        if (groups != null && !groups.isEmpty()) {
            for (FilterGroup group : groups) {
                if (group.getPaidInfo() != null && group.getIsPaid() == 2) {
                    return true;
                }
            }
        }

        return BeautyPreferences.hasWrinklePurchase(context)
                || CameraPreferences.hasSomePurchase(context)
                || CameraPreferences.isUnlocked("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_ai_portrait")
                || CameraPreferences.isUnlocked("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_enhance")
                || CameraPreferences.isUnlocked("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_remover")
                || CameraPreferences.isUnlocked("com.drarerix.cameraselfie.sweetface.beauty.plus.relight")
                || ActivityTracker.isSalesBundleUnlocked(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Answer to queryOwnedSubscriptions: the first list holds purchase tokens of acknowledged
     * one-time purchases, the second holds subscription SKUs, and lastPurchaseEntry is the latest
     * qualifying subscription or null.
     */
    public interface SubscriptionQueryCallback {
        void onSubscriptionsLoaded(List<String> inappPurchasedSkuList,
                                   List<String> subscriptionSkuList, PurchaseEntity lastPurchaseEntry);

        /**
         * status is -1 for a missing client or a thrown exception, and 0 for a failed subscription
         * history query.
         */
        void onFailure(int status);
    }
}
