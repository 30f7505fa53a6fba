package com.elrovio.camera.beauty;

import com.drarerix.came.billing.task.BillingManager;

class PurchaseCallback implements BillingManager.PurchaseStatusCallback {

    final FilterDialog host;

    PurchaseCallback(FilterDialog engine) {
        this.host = engine;
    }

    @Override
    public void onPurchased(String sku) {
        host.dismissLoading();
        host.handler.post(() -> host.refreshState());
    }

    @Override
    public void onNotPurchased(String sku) {
        host.dismissLoading();
        host.handler.post(() -> {
            host.showPurchaseOptions(true);
        });
    }

    @Override
    public void onError(String msg) {
        host.dismissLoading();
        host.handler.post(() -> host.refreshState());
    }
}
