/*
 * Restore callback: both outcomes hide the loading view at once and post the rest to mainHandler;
 * found SKUs become entitlements through IabManager, and a failure shows the query failed message.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.model.PurchasedItems;
import com.drarerix.came.billing.task.BillingManager;

import java.util.List;

/**
 * 检测到用户购买后的回调通知。
 *
 */
class RemoveWrinkleQueryListener implements BillingManager.RestoreCallback {
    /**
     * 查询结果回调。
     *
     * @param skus 已购买的SKU。
     */
    @Override
    public void onRestored(List<String> skus) {
        fragment.dismissLoading();
        fragment.mainHandler.post(() -> {
            // An empty SKU list is still passed on, as an empty PurchasedItems.
            IabManager.getInstance().grantEntitlements(fragment.getContext(), new PurchasedItems(skus));
        });
    }

    /**
     * 查询异常回调。
     */
    @Override
    public void onFailure() {
        fragment.dismissLoading();
        fragment.mainHandler.post(() -> {
            fragment.showQueryFailed();
        });
    }

    RemoveWrinkleQueryListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    final RemoveWrinkleFragment fragment;
}
