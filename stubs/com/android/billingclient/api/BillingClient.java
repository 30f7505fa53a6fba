// Stand-in for the store billing client: a store that sells nothing here, so every query answers unpaid (no products, no purchases, no history) and a purchase flow is refused; only a test's own call to setPurchasesForTest gives owned purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {
    private static final Map<String, List<Purchase>> TEST_PURCHASES = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private boolean ready;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the purchases that the store reports as owned for a sku type ("inapp" or "subs"). */
    public static synchronized void setPurchasesForTest(String skuType, List<Purchase> purchases) {
        TEST_PURCHASES.put(skuType, new ArrayList<>(purchases));
    }

    private static synchronized List<Purchase> owned(String skuType) {
        List<Purchase> purchases = TEST_PURCHASES.get(skuType);
        return purchases == null ? Collections.<Purchase>emptyList() : new ArrayList<>(purchases);
    }

    private static BillingResult result(int responseCode, String message) {
        return new BillingResult(responseCode, message);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        MAIN.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    /**
     * The real client answers with details for the skus asked for, whereas this stub ignores the
     * params and always answers OK with an empty list.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        MAIN.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""),
                Collections.<SkuDetails>emptyList()));
    }

    /**
     * Unlike the billing client, which opens the store's purchase screen, this stub shows nothing
     * and always answers BILLING_UNAVAILABLE.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return result(BillingResponseCode.BILLING_UNAVAILABLE, "No store to buy from");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), owned(skuType));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : owned(skuType)) {
            records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
        }
        MAIN.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    /**
     * This stub only checks that the token is owned; the purchase's acknowledged flag stays
     * whatever its JSON says.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = hasToken(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        MAIN.post(() -> listener.onAcknowledgePurchaseResponse(result(code, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = hasToken(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        if (code == BillingResponseCode.OK) {
            synchronized (BillingClient.class) {
                for (List<Purchase> purchases : TEST_PURCHASES.values()) {
                    for (int i = purchases.size() - 1; i >= 0; i--) {
                        if (purchases.get(i).getPurchaseToken().equals(params.purchaseToken)) {
                            purchases.remove(i);
                        }
                    }
                }
            }
        }
        MAIN.post(() -> listener.onConsumeResponse(result(code, ""), params.purchaseToken));
    }

    private static synchronized boolean hasToken(String purchaseToken) {
        for (List<Purchase> purchases : TEST_PURCHASES.values()) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Builds the client; the listener would hear of purchases, and none are made here. */
    public static final class Builder {
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * The listener is dropped, so no purchase update is ever delivered.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    /** Response codes of the store. */
    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }
}
