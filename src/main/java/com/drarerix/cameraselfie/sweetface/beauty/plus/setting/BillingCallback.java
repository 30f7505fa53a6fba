package com.drarerix.cameraselfie.sweetface.beauty.plus.setting;

import com.renvozo.template.widget.ToastUtil;
import com.drarerix.came.billing.IabManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;
import java.util.Map;

/**
 * Forwards billing events to the settings view.
 */

class BillingCallback implements IabManager.PurchaseListener {

    /**
     * The view is read from this manager on each event, so it reflects whatever view the manager
     * holds at that moment.
     */
    final BillingManager manager;

    BillingCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProductsLoaded(int statusCode, List<String> productIds) {
    }

    @Override
    public void onDetailsLoaded(int statusCode, Map<String, String> subProductPrices) {
    }

    @Override
    public void onEmpty() {
        if (manager.view != null)
            manager.view.onBillingConnected();
    }

    @Override
    public void onStatus(int taskType, int errorCode) {
        // Task type 6 shows the network error toast, and every other status is ignored.
        if (taskType == 6) {
            ToastUtil.showBottomToastRes(R.string.web_net_error);
        }
    }

    @Override
    public void onResult(int resultCode) {
        // Result codes map to view callbacks: 1 restore success, 0 restore failed, 4 item
        // unavailable, 6 network toast. Any other code is ignored.
        if (resultCode == 1) {
            manager.view.onRestoreSuccess();
        } else if (resultCode == 0) {
            manager.view.onRestoreFailed();
        } else if (resultCode == 4) {
            manager.view.onItemUnavailable();
        } else if (resultCode == 6) {
            ToastUtil.showBottomToastRes(R.string.web_net_error);
        }
    }
}
