/*
 * Purchase status callback for the wrinkle removal unlock: each result first hides the loading
 * view, then posts its UI work to mainHandler, so that work runs on the handler's thread whatever
 * thread calls in.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 购买状态查询的回调监听器。
 *
 */
class RemoveWrinkleBillingListener2 implements BillingManager.PurchaseStatusCallback {
    /**
     * 未购买的回调通知。
     *
     * @param sku 产品ID。
     */
    @Override
    public void onNotPurchased(String sku) {
        fragment.dismissLoading();
        // Not purchased and error both fall back to the purchase flow; only a found purchase shows
        // the restored toast and unlocks.
        fragment.mainHandler.post(() -> fragment.requestPurchase());
    }

    /**
     * 已经购买过的（恢复后）回调通知。
     */
    @Override
    public void onPurchased(String sku) {
        fragment.dismissLoading();
        fragment.mainHandler.post(() -> {
            ToastUtils.show(fragment.activity, R.string.purchases_restored);
            fragment.unlockAndDismiss();
        });
    }

    /**
     * 查询错误的回调通知。
     */
    @Override
    public void onError(String sku) {
        fragment.dismissLoading();
        fragment.mainHandler.post(() -> fragment.requestPurchase());
    }

    RemoveWrinkleBillingListener2(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    final RemoveWrinkleFragment fragment;
}
