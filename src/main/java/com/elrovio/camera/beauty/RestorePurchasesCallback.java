/*
 * Handles the outcome of restoring purchases for FilterDialog. After dismissing loading it posts
 * to the dialog's handler, either to store the restored item list and react to whether a purchase
 * now exists, or to show the failure state.
 */
package com.elrovio.camera.beauty;

import com.drarerix.came.billing.model.PurchasedItems;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.WebUriHandler;

import java.util.List;

class RestorePurchasesCallback implements BillingManager.RestoreCallback {

    final FilterDialog host;

    RestorePurchasesCallback(FilterDialog engine) {
        this.host = engine;
    }

    @Override
    public void onRestored(List<String> purchased) {
        host.dismissLoading();
        // The restored list is saved before hasPurchases is asked. With purchases, the dialog
        // closes and the success toast appears only when a listener is set and told. Without
        // purchases, a tip toast is shown.
        host.handler.post(() -> {
            host.purchaseStore.save(host.getContext(), new PurchasedItems(purchased));
            if (WebUriHandler.hasPurchases(host.activity)) {
                host.dismiss();
                if (host.listener != null) {
                    host.listener.onPurchaseChanged(true);
                    ToastUtils.show(host.activity, R.string.restore_purchases);
                }
            } else {
                ToastUtils.show(host.activity, R.string.restore_purchases_null_tip);
            }
        });
    }

    @Override
    public void onFailure() {
        // Failure also dismisses loading first, then shows the restore-failed state on the
        // handler's thread.
        host.dismissLoading();
        host.handler.post(() -> {
            host.showRestoreFailed();
        });
    }
}
