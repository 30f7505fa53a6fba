/*
 * Task wrapper queued by SubsService.queueSubscriptionInfoTask. It holds the product id, purchase
 * token and callback, and runs the blocking fetchSubscriptionInfo with them inside execute.
 */
package com.drarerix.came.billing.task;

import com.drarerix.came.util.task.NamedTask;

final class GetSubscriptionInfoTask extends NamedTask {
    final String productId;
    final String purchaseToken;
    final SubsService.SubInfoCallback callback;

    GetSubscriptionInfoTask(String name, String productId, String purchaseToken, SubsService.SubInfoCallback callback) {
        super(name);
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.callback = callback;
    }

    @Override
    public void execute() {
        SubsService.fetchSubscriptionInfo(productId, purchaseToken, callback);
    }
}
