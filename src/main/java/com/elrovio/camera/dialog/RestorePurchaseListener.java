/*
 * Handles the billing manager's restore result for any BaseArInAppDialog. It closes the loading
 * dialog at once and posts the rest to the dialog's handler. On success it grants the restored
 * items and reloads paid info for the same number. It then refreshes downloads with a success
 * toast, or shows a nothing-to-restore toast. On failure it shows the restore-failed dialog.
 */
package com.elrovio.camera.dialog;

import com.drarerix.came.billing.model.PurchasedItems;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

class RestorePurchaseListener implements BillingManager.RestoreCallback {
    final BaseArInAppDialog dialog;

    RestorePurchaseListener(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRestored(List<String> purchasedItems) {
        // The loading dialog closes before the posted work, which then runs on the handler's
        // thread.
        dialog.dismissLoadingDialog();
        dialog.handler.post(() -> {
            dialog.billingManager.grantEntitlements(dialog.getContext(), new PurchasedItems(purchasedItems));
            // Replaces the cached paidInfo with a fresh copy, so the check below and later code
            // see the entitlements just granted.
            dialog.paidInfo = dialog.materialManager.getPaidInfo(dialog.paidInfo.getNumber());
            // 2 marks a material that has been paid for
            if (dialog.paidInfo.getIsPaid() == 2) {
                dialog.updateInAppDownload(dialog.inAppEntities);
                ToastUtils.showToast(dialog.activity, R.string.purchases_restored);
            } else {
                ToastUtils.showToast(dialog.activity, R.string.restore_purchases_null_tip);
            }
        });
    }

    @Override
    public void onFailure() {
        dialog.dismissLoadingDialog();
        // The failure dialog is also posted to the handler instead of shown directly.
        dialog.handler.post(() -> dialog.showRestoreFailedDialog());
    }
}
