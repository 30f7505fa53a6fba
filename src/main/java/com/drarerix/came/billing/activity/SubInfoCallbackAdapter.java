/*
 * Handles subscription info fetched from the server. A subscription counts as active when it is
 * auto-renewing or its payment state is 1. In that case the expiry is stored, the subscription is
 * activated and the user type is reapplied. Otherwise purchases are queried again and special AR
 * unlocks are cleared. A failed fetch posts a failed-to-load message.
 */
package com.drarerix.came.billing.activity;

import android.util.SparseArray;

import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.SubscribePrefs;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.task.SubsService;
import com.drarerix.came.billing.bean.SubInfo;
import com.drarerix.came.util.BillingUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class SubInfoCallbackAdapter implements SubsService.SubInfoCallback {
  final SubscribeViewModel viewModel;

  SubInfoCallbackAdapter(SubscribeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onInfoLoaded(SubInfo bean) {
    // The payment state is saved before branching, so it is stored whether or not the subscription
    // is active.
    SubscribePrefs.setPaymentState(bean.getPaymentState());
    if (bean.isAutoRenewing() || bean.getPaymentState() == 1) {
      // The expiry must arrive as a decimal string of epoch milliseconds for Long.parseLong to
      // accept it.
      SubscribePrefs.setExpiryTime(
          viewModel.getApplication(), Long.parseLong(bean.getExpiryTimeMillis()));
      SubscribeViewModel.activateSubscription(viewModel, false);
      viewModel.dispatchApplyUserType();
    } else {
      viewModel.queryPurchases();
      // Passing null clears any unlocked special AR materials while the subscription is not
      // active.
      ArMaterialConfig.setUnlockSpecialArs((SparseArray) null);
    }
  }

  @Override
  public void onFailure() {
    Debug.h(BillingUtil.TAG, "从服务端获取订阅信息失败");
    viewModel.messageData.postValue(viewModel.getApplication().getString(R.string.failed_to_load));
  }
}
