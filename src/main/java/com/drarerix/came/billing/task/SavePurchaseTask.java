/*
 * Task queued by BillingManager.savePurchase that uploads one purchase with syncToServer(purchase,
 * false). The local record is deleted both when the server answers with a non-200 status and when
 * the call throws.
 */
package com.drarerix.came.billing.task;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.PurchaseEntity;
import com.drarerix.came.util.task.NamedTask;

final class SavePurchaseTask extends NamedTask {
    final PurchaseEntity purchase;

    SavePurchaseTask(String name, PurchaseEntity purchase) {
        super(name);
        this.purchase = purchase;
    }

    @Override
    public void execute() {
        try {
            BillingManager.syncToServer(purchase, false);
        } catch (Exception e) {
            e.printStackTrace();
            Debug.d(BillingManager.getTag(), "购买记录存储服务器失败");
            BillingManager.deleteLocalRecord(purchase);
        }
    }
}
