/*
 * Handles the purchase history reply. On OK it reads the billing client's in-app purchases, keeps
 * the restorable ones and passes their SKUs to the fragment. An ERROR code shows the query failed
 * message, and any other code shows a network error toast.
 */
package com.drarerix.came.beautymain.fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.renvozo.template.widget.ToastUtil;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.model.PurchasedItems;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买检查的回调监听器。
 *
 */
class RemoveWrinkleBillingResponse implements PurchaseHistoryResponseListener {
    /**
     * 检查完成，将用户的购买项回调通知。
     *
     * @param result 检查购买项的情况。
     * @param purchases 用户购买到的项目数据。
     */
    @Override
    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> list = BillingManager.getPurchases(
                    IabManager.getInstance().getBillingClient(), "inapp");
            // Filtering runs before collection, so only SKUs that IabManager keeps reach the
            // fragment.
            list = IabManager.getInstance().filterRestorablePurchases(list);
            List<String> skus = new ArrayList<>();
            for (Purchase purchase : list) {
                // An empty filtered list still reaches onInAppPurchasesQueried, as an empty
                // PurchasedItems.
                skus.add(purchase.getSku());
            }
            fragment.onInAppPurchasesQueried(new PurchasedItems(skus));
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.ERROR ||
                result.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
            fragment.showQueryFailed();
        } else {
            // Codes such as SERVICE_UNAVAILABLE or USER_CANCELED end here and show the network
            // error toast.
            ToastUtil.showBottomToastRes(R.string.web_net_error);
        }
    }

    RemoveWrinkleBillingResponse(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    final RemoveWrinkleFragment fragment;
}
