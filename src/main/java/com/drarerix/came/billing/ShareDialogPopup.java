package com.drarerix.came.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The store connection: once it is set up the waiting tasks run; when it fails or drops, the next
 * task asks for a new connection.
 */
class ShareDialogPopup implements BillingClientStateListener {
    final IabManager iabManager;

    ShareDialogPopup(IabManager iabManager) {
        this.iabManager = iabManager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        iabManager.connectionRequested = false;
        List<Runnable> tasks = new ArrayList<>(iabManager.pendingTasks);
        iabManager.pendingTasks.clear();
        if (billingResult.getResponseCode() == 0) {
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        iabManager.connectionRequested = false;
    }
}
