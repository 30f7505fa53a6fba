/*
 * Handles the result of a subscription query. With a non-empty token list and a purchase entity,
 * it stores the entity's product id and token in SubscribePrefs and logs in through the view
 * model. In every other case, including onFailure, it starts BillingManager's manual unlock.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.PurchaseEntity;
import com.drarerix.came.billing.task.BillingManager;

import app.beauty.pref.SubscribePrefs;

import java.util.List;

//刷新订阅信息
class RefreshSubInfoCallback implements IabManager.SubscriptionQueryCallback {

    final HomeViewModel viewModel;

    RefreshSubInfoCallback(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }

    @Override
    public void onSubscriptionsLoaded(List<String> productIdList,
                                      List<String> purchaseTokenList,
                                      PurchaseEntity purchaseEntity) {
        String msg = ">>>RefreshSubInfoTask onSuccess：" + purchaseTokenList;
        List<String> tokenList = purchaseTokenList;
        // A null list, an empty list or a null entity each lead to manual unlock; the token list
        // is only checked, and the stored token comes from the entity.
        if (tokenList == null || tokenList.isEmpty() || purchaseEntity == null) {
            BillingManager.startManualUnlock();
        } else {
            SubscribePrefs.setProductId(purchaseEntity.getProductId());
            SubscribePrefs.setPurchaseToken(purchaseEntity.getPurchaseToken());
            // The login values are read back from SubscribePrefs right after being written, not
            // taken from the entity directly.
            viewModel.loginWithToken(SubscribePrefs.getProductId(), SubscribePrefs.getPurchaseToken(), true);
        }
    }

    @Override
    public void onFailure(int errorCode) {
        BillingManager.startManualUnlock();
    }
}
