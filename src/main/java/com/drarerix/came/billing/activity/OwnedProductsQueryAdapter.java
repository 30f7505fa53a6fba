/*
 * Receives the result of querying owned subscriptions. Successful results pass unchanged to
 * SubscribeViewModel.handleOwnedProducts, which owns all interpretation of ids, purchases and
 * entity. Failures are logged with their code and turned into a failed-to-load message on
 * messageData.
 */
package com.drarerix.came.billing.activity;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.PurchaseEntity;
import com.drarerix.came.util.BillingUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

class OwnedProductsQueryAdapter implements IabManager.SubscriptionQueryCallback {
  final SubscribeViewModel viewModel;

  OwnedProductsQueryAdapter(SubscribeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onSubscriptionsLoaded(
      List<String> ids, List<String> purchaseList, PurchaseEntity entity) {
    SubscribeViewModel.handleOwnedProducts(viewModel, ids, purchaseList, entity);
  }

  @Override
  public void onFailure(int code) {
    Debug.h(BillingUtil.TAG, "查询购买过的商品失败返回：" + code);
    // The error code is only logged. The user sees the same generic message whatever the cause.
    viewModel.messageData.postValue(viewModel.getApplication().getString(R.string.failed_to_load));
  }
}
