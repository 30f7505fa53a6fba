/*
 * Connects the settings screen to the shared IabManager singleton. It registers a BillingCallback
 * that forwards billing events to the view. restorePurchases waits for a connection, then consumes
 * each in-app purchase that is in state 1 and acknowledged. It reports success once the last
 * consume callback arrives. consumedCount and consumedDone are shared across those asynchronous
 * callbacks.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ConsumeParams;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.IabManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing related manager for the settings screen.
 */
public class BillingManager {

    /**
     * Number of consume requests started in the current restore run, and the number of callbacks
     * received back. The two are compared to detect the last callback.
     */
    private int consumedCount;
    private int consumedDone;
    SettingContract.SettingView view;
    private Context context;

    public BillingManager(Context context, SettingContract.SettingView settingView) {
        this.context = context;
        view = settingView;
        // Registering in the constructor means events from the singleton reach this view as soon
        // as the manager exists.
        IabManager.getInstance().setPurchaseListener(new BillingCallback(this));
    }

    /**
     * Only a history response code of 0 goes on to consume purchases. Any other code reports
     * failure. The purchases to consume come from the synchronous queryPurchases call, not from
     * the history list.
     */
    private void consumePurchases() {

        IabManager.getInstance().
                getBillingClient().queryPurchaseHistoryAsync("inapp",
                (responseCode, purchasesList) -> {
                    if (responseCode.getResponseCode() == 0) {
                        List<Purchase> purchasesConsume =
                                filterPurchased(IabManager.getInstance().
                                        getBillingClient().queryPurchases("inapp").getPurchasesList());
                        // With an empty list no consume is started and no view callback fires.
                        // Otherwise the count is reset per run.
                        consumedCount = purchasesConsume.size();
                        consumedDone = 0;
                        for (int i = 0; i < purchasesConsume.size(); i++) {
                            String token = purchasesConsume.get(i).getPurchaseToken();
                            ConsumeParams consumeParams =
                                    ConsumeParams.newBuilder()
                                            .setPurchaseToken(token)
                                            .build();
                            IabManager.getInstance().
                                    getBillingClient().consumeAsync(consumeParams, (responseCode1, purchaseToken) -> {
                                // Each callback counts itself. With 3 purchases the third arriving
                                // callback makes consumedDone 3, and success is reported only if
                                // that last callback's own code is 0.
                                consumedDone++;
                                Debug.b("消耗商品：token-" + token + "，是否消耗成功-" + (responseCode1.getResponseCode() == 0));
                                if (consumedCount == consumedDone && responseCode1.getResponseCode() == 0) {
                                    if (view != null)
                                        view.onRestoreSuccess();
                                }
                            });
                        }
                    } else {
                        if (view != null) {
                            view.onRestoreFailed();
                        }
                    }
                });
    }


    /**
     * Keeps purchases whose state value is 1 and whose isAcknowledged() check holds; a null list gives an empty
     * result.
     */
    private List<Purchase> filterPurchased(List<Purchase> purchasesList) {
        List<Purchase> purchases = new ArrayList<>();
        if (purchasesList != null) {
            for (Purchase purchase : purchasesList) {
                if (purchase.getPurchaseState() == 1 && purchase.isAcknowledged()) {
                    purchases.add(purchase);
                }
            }
        }
        return purchases;
    }


    /**
     * Releases the shared IabManager, which other users of the singleton also depend on.
     */
    public void disconnect() {
        IabManager.getInstance().release();
    }

    /**
     * Re-registers this manager's callback, then asks IabManager to restore purchases with the
     * stored context.
     */
    public void connect() {
        // Another screen may have released or replaced the listener since this one was created.
        IabManager.getInstance().setPurchaseListener(new BillingCallback(this));
        IabManager.getInstance().restorePurchases(context);
    }

    public void restorePurchases() {
        // The consume pass is queued through runWhenConnected instead of being called directly.
        IabManager.getInstance().runWhenConnected(() -> consumePurchases());
    }
}
