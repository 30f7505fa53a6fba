/*
 * On a successful restore, clears the loading flag and then, on the main thread, grants the
 * restored items through the view model's iabManager. If the stored purchase flag for prefKey is
 * then set, it posts a successful restore, and otherwise shows a nothing-to-restore toast. On
 * failure it posts a failed restore.
 */
package com.drarerix.came.widget.dialog;

import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.billing.model.PurchasedItems;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.CameraPreferences;

import java.util.List;

class RestoreResultCallback implements BillingManager.RestoreCallback {

  final PurchaseViewModel viewModel;

  RestoreResultCallback(PurchaseViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onRestored(List<String> items) {
    viewModel.loadingLiveData.postValue(false);
    ThreadUtils.getMainHandler().post(() -> {
      viewModel.iabManager.grantEntitlements(viewModel.getContext(), new PurchasedItems(items));
      if (CameraPreferences.isPurchased(viewModel.prefKey)) {
        viewModel.restoreLiveData.postValue(true);
      } else {
        ToastUtils.show(viewModel.getContext(), R.string.restore_purchases_null_tip);
      }
    });
  }

  @Override
  public void onFailure() {
    viewModel.loadingLiveData.postValue(true);
    viewModel.restoreLiveData.postValue(false);
  }
}
