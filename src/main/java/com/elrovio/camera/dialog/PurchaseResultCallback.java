package com.elrovio.camera.dialog;

import com.drarerix.came.billing.task.BillingManager;

/**
 * Handles the result of a purchase-status query. Each callback dismisses the loading indicator on
 * the calling thread and then posts its follow-up to the dialog's handler. Purchased and error
 * both call purchaseGoods, while not-purchased marks the item unpaid.
 */
class PurchaseResultCallback implements BillingManager.PurchaseStatusCallback {

    final BaseArInAppDialog dialog;

    PurchaseResultCallback(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPurchased(String skuId) {
        dialog.dismissLoadingDialog();
        dialog.handler.post(() -> dialog.purchaseGoods());
    }

    @Override
    public void onNotPurchased(String skuId) {
        dialog.dismissLoadingDialog();
        dialog.handler.post(() -> dialog.markPaid(false));
    }

    @Override
    public void onError(String skuId) {
        dialog.dismissLoadingDialog();
        dialog.handler.post(() -> dialog.purchaseGoods());
    }

}
