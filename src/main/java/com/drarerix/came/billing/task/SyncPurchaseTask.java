/*
 * Task queued by BillingManager.savePurchasesForSku that uploads one verified purchase with
 * syncToServer(purchase, false). The local record is deleted when the server answers with a
 * non-200 status and when the call throws.
 */
package com.drarerix.came.billing.task;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.PurchaseEntity;
import com.drarerix.came.util.task.NamedTask;

final class SyncPurchaseTask extends NamedTask {
    final PurchaseEntity purchase;

    SyncPurchaseTask(String name, PurchaseEntity purchase) {
        super(name);
        this.purchase = purchase;
    }

    @Override
    public void execute() {
        try {
            BillingManager.syncToServer(purchase, false);
        } catch (Exception e) {
            e.printStackTrace();
            BillingManager.deleteLocalRecord(purchase);
            Debug.d(BillingManager.getTag(), "购买记录存储服务器失败");
        }
    }
}
