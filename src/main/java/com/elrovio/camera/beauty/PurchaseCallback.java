/*
 * Handles billing answers for FilterDialog, covering both purchase status checks and store
 * purchase results. Status answers first dismiss the dialog's loading indicator. Dialog state
 * changes are posted to the dialog's handler.
 */
package com.elrovio.camera.beauty;

import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;
import java.util.Map;

/** The account's answer on the mode, then the store's on its purchase. */
class PurchaseCallback implements BillingManager.PurchaseStatusCallback, IabManager.PurchaseListener {

    final FilterDialog host;

    PurchaseCallback(FilterDialog engine) {
        this.host = engine;
    }

    @Override
    public void onPurchased(String sku) {
        host.dismissLoading();
        host.handler.post(() -> host.refreshState());
    }

    /**
     * An error is handled the same as a not-owned answer: both post a purchase request to the
     * dialog.
     */
    @Override
    public void onNotPurchased(String sku) {
        host.dismissLoading();
        host.handler.post(() -> host.requestPurchase());
    }

    @Override
    public void onError(String msg) {
        host.dismissLoading();
        host.handler.post(() -> host.requestPurchase());
    }

    /**
     * Already-purchased is treated like success, so the dialog state refreshes either way. Failure
     * and no-network only show a toast, called directly rather than through the handler, and any
     * other status is ignored.
     */
    @Override
    public void onStatus(int status, int type) {
        switch (status) {
            case IabManager.RESULT_SUCCESS:
            case IabManager.RESULT_ALREADY_PURCHASED:
                host.handler.post(() -> host.refreshState());
                break;
            case IabManager.RESULT_FAILED:
                ToastUtils.show(host.activity, R.string.purchasing_failure);
                break;
            case IabManager.RESULT_NO_NETWORK:
                ToastUtils.show(host.activity, R.string.web_net_error);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onProductsLoaded(int status, List<String> products) {
    }

    @Override
    public void onResult(int result) {
    }

    @Override
    public void onDetailsLoaded(int result, Map<String, String> skuDetailsJson) {
    }
}
