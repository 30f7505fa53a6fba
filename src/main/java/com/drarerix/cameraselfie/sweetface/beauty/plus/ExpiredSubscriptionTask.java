/*
 * Sends each locally stored purchase record to the server through BillingManager.syncToServer. A
 * record is deleted from the local database only after the server confirms it. If a sync returns
 * false or throws, that record stays for a later run, and the loop moves on to the rest.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.renvozo.room.database.ArDatabaseFactory;
import com.drarerix.came.billing.PurchaseEntity;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class ExpiredSubscriptionTask extends NamedTask {
    final HomeViewModel viewModel;

    ExpiredSubscriptionTask(HomeViewModel homeViewModel, String name) {
        super(name);
        this.viewModel = homeViewModel;
    }

    @Override
    public void run() {
        //获取待同步的过期订阅数据
        List<PurchaseEntity> purchaseEntities = ArDatabaseFactory.queryAll(viewModel.getApplication(), PurchaseEntity.class);
        // With a null or empty query result there is nothing to send.
        if (purchaseEntities != null && !purchaseEntities.isEmpty()) {
            for (PurchaseEntity purchaseEntity : purchaseEntities) {
                try {
                    if (BillingManager.syncToServer(purchaseEntity, true)) {
                        //服务端收到过期订阅成功则删除本地数据
                        ArDatabaseFactory.getInstance(viewModel.getApplication()).deletePurchase(purchaseEntity);
                    }
                } catch (Exception e) {
                    // The exception is only printed; the record is kept and the loop continues.
                    e.printStackTrace();
                }
            }
        }
    }
}
