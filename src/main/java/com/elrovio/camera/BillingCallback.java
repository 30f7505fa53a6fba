/*
 * Receives purchase results for ArMaterialPurchaseDialog. Each result first calls hideLoading
 * directly, then posts the UI update to the dialog's uiHandler. A purchase or an error re-reads
 * the state through refreshPurchaseState, while not purchased calls updatePurchaseState(true).
 */
package com.elrovio.camera;

import com.drarerix.came.billing.task.BillingManager;

class BillingCallback implements BillingManager.PurchaseStatusCallback {
    final ArMaterialPurchaseDialog owner;

    BillingCallback(ArMaterialPurchaseDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onPurchased(String sku) {
        owner.hideLoading();
        owner.uiHandler.post(() -> {
            owner.refreshPurchaseState();
        });
    }

    @Override
    public void onNotPurchased(String sku) {
        owner.hideLoading();
        owner.uiHandler.post(() -> {
            owner.updatePurchaseState(true);
        });
    }

    @Override
    public void onError(String sku) {
        owner.hideLoading();
        owner.uiHandler.post(() -> {
            owner.refreshPurchaseState();
        });
    }

}
