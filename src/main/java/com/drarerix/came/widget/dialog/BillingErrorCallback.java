/*
 * Clears the view model's loading flag on every purchase-status result, then reports a confirmed
 * purchase to the view model, or retries the purchase with the held activity when the item is not
 * purchased or an error occurs.
 */
package com.drarerix.came.widget.dialog;

import android.app.Activity;

import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.util.ThreadUtils;

class BillingErrorCallback implements BillingManager.PurchaseStatusCallback {

  final PurchaseViewModel viewModel;
  final Activity activity;

  BillingErrorCallback(PurchaseViewModel viewModel, Activity activity) {
    this.viewModel = viewModel;
    this.activity = activity;
  }

  @Override
  public void onNotPurchased(String purchaseToken) {
    viewModel.loadingLiveData.postValue(false);
    // The retry is posted to the main handler, so retryPurchase runs on the main thread whatever
    // thread delivered this callback.
    ThreadUtils.getMainHandler().post(() -> viewModel.retryPurchase(activity));
  }

  @Override
  public void onPurchased(String purchaseToken) {
    viewModel.loadingLiveData.postValue(false);
    viewModel.notifyPurchaseState(true);
  }

  @Override
  public void onError(String errorMsg) {
    viewModel.loadingLiveData.postValue(false);
    ThreadUtils.getMainHandler().post(() -> viewModel.retryPurchase(activity));
  }
}
