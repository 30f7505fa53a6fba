/*
 * Reacts to a purchase status check for the EffectManager's product, posting each reply to the
 * manager's handler. A purchased reply and an error reply both launch the in-app purchase flow
 * with the manager's product, material and group ids while its activity is still reachable, and
 * otherwise report code 22. A not-purchased reply sets the group's paid state to 2 in the DAO and
 * reports code 20.
 */
package com.drarerix.came.materialmanager;

import android.app.Activity;

import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.billing.task.BillingManager;

class MaterialPurchaseListener implements BillingManager.PurchaseStatusCallback {
    final EffectManager effectManager;

    MaterialPurchaseListener(EffectManager effectManager) {
        this.effectManager = effectManager;
    }

    @Override
    public void onPurchased(String productId) {
        this.effectManager.handler.post(() -> {
            // The activity is held through a reference whose target may be gone, so both the
            // reference and its target are checked before the purchase flow is launched.
            if (this.effectManager.activityRef != null &&
                    this.effectManager.activityRef.get() != null) {
                this.effectManager.billingManager.launchInAppPurchaseWithStats((Activity) this.effectManager.activityRef.get(), this.effectManager.productId, "filter", this.effectManager.materialId, this.effectManager.groupId);
            } else {
                this.effectManager.notifyResult(22, this.effectManager.resultCallback);
            }
        });
    }

    @Override
    public void onNotPurchased(String productId) {
        this.effectManager.handler.post(() -> {
            FilterGroup group = this.effectManager.filterGroupDao.findByNumber(this.effectManager.groupId);
            // The group row is written only when its paid state actually changes, which avoids a
            // redundant update.
            if (group.getIsPaid() != 2) {
                group.setIsPaid(2);
                this.effectManager.filterGroupDao.update(group);
            }
            this.effectManager.notifyResult(20, this.effectManager.resultCallback);
        });
    }

    @Override
    public void onError(String error) {
        this.effectManager.handler.post(() -> {
            // Same launch-or-22 choice as onPurchased, with the check inverted.
            if (this.effectManager.activityRef == null || this.effectManager.activityRef.get() == null) {
                this.effectManager.notifyResult(22, this.effectManager.resultCallback);
            } else {
                this.effectManager.billingManager.launchInAppPurchaseWithStats((Activity) this.effectManager.activityRef.get(), this.effectManager.productId, "filter", this.effectManager.materialId, this.effectManager.groupId);
            }
        });
    }
}
