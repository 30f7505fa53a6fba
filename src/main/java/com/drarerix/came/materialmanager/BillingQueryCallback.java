/*
 * Turns a billing restore result into a status code for EffectManager. Restored product ids are
 * passed to its billing manager's grantEntitlements, and the result callback gets 23 when that
 * returns true, 24 when it returns false, and 25 when the restore fails. Both paths post to the
 * manager's handler, so granting and notifying run on that handler's thread.
 */
package com.drarerix.came.materialmanager;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.billing.model.PurchasedItems;
import com.drarerix.came.billing.task.BillingManager;

import java.util.List;

class BillingQueryCallback implements BillingManager.RestoreCallback {
    final EffectManager effectManager;

    BillingQueryCallback(EffectManager effectManager) {
        this.effectManager = effectManager;
    }

    @Override
    public void onRestored(List<String> list) {
        this.effectManager.handler.post(() -> {
            if (this.effectManager.billingManager.grantEntitlements(BaseApplication.getApplication(), new PurchasedItems(list))) {
                this.effectManager.notifyResult(23, this.effectManager.resultCallback);
            } else {
                this.effectManager.notifyResult(24, this.effectManager.resultCallback);
            }
        });
    }

    @Override
    public void onFailure() {
        this.effectManager.handler.post(() -> this.effectManager.notifyResult(25, this.effectManager.resultCallback));
    }
}
