/*
 * Handles restore-purchase results for ArMaterialPurchaseDialog. On success it posts to the
 * uiHandler: it grants entitlements for the restored SKUs, re-reads the dialog's material by
 * number from EffectManager, and reports success only when that material then has paid value 2. A
 * failure hides loading and shows the restore-failed message.
 */
package com.elrovio.camera;

import com.drarerix.came.billing.model.PurchasedItems;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

class RestoreCallback implements BillingManager.RestoreCallback {
    final ArMaterialPurchaseDialog owner;

    RestoreCallback(ArMaterialPurchaseDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onRestored(List<String> restored) {
        owner.hideLoading();
        owner.uiHandler.post(() -> {
            owner.purchaseStore.grantEntitlements(owner.getContext(), new PurchasedItems(restored));
            if (owner.material != null) {
                // Re-read after the grant so the paid value below reflects it; if
                // getMaterialByNumber returns null, the success branch is skipped.
                owner.material = EffectManager.from(owner.activity.getApplication()).getMaterialByNumber(owner.material.getNumber());
            }
            if (owner.material != null && owner.material.getIsPaid() == 2) {
                // Without a purchase callback, nothing further happens and the dialog stays open
                // even when the material reports paid.
                if (owner.purchaseCallback != null) {
                    owner.purchaseCallback.onPurchaseResult(true);
                    ToastUtils.show(owner.activity, R.string.restore_purchases);
                    owner.dismiss();
                }

            }
        });
    }

    @Override
    public void onFailure() {
        owner.hideLoading();
        owner.uiHandler.post(() -> {
            owner.showRestoreFailed();
        });
    }
}
