/*
 * Turns billing-manager results into updates on a PurchaseViewModel for one productId. Price
 * lookups post to priceLiveData, purchase outcomes refresh purchases and report state, and restore
 * outcomes either start a server restore, post to restoreLiveData or show a toast. Codes that no
 * case matches change nothing.
 */
package com.drarerix.came.widget.dialog;

import android.text.TextUtils;

import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.template.widget.ToastUtil;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;

import java.util.List;
import java.util.Map;

class PurchaseCallback implements IabManager.PurchaseListener {

  final PurchaseViewModel viewModel;
  final String productId;

  PurchaseCallback(PurchaseViewModel viewModel, String productId) {
    this.viewModel = viewModel;
    this.productId = productId;
  }

  @Override
  public void onEmpty() {
    // Marks billing as unavailable and posts a null price so observers can clear any shown price.
    viewModel.billingReady = false;
    ToastUtils.show(viewModel.getContext(), R.string.google_play_setup_failure);
    viewModel.priceLiveData.postValue(null);
  }

  @Override
  public void onDetailsLoaded(int errorCode, Map<String, String> prices) {
    switch (errorCode) {
      case 0: {
        viewModel.priceLiveData.postValue(null);
        break;
      }
      case 1: {
        // Every entry is checked, empty keys are skipped, and only a key equal to productId posts
        // its price. For example, {"a":"$1","b":"$2"} with productId "b" posts "$2". If no key
        // matches, nothing is posted.
        for (Map.Entry<String, String> entry : prices.entrySet()) {
          if (!TextUtils.isEmpty(entry.getKey())) {
            if (entry.getKey().equals(productId)) {
              viewModel.priceLiveData.postValue(entry.getValue());
            }
          }
        }
        break;
      }
      default: {
        break;
      }
    }
  }

  @Override
  public void onStatus(int errorCode, int state) {
    switch (errorCode) {
      case 1:
      // Codes 1 and 2 both refresh purchases, but only 2 reports the item as purchased.
      case 2: {
        viewModel.refreshPurchases();
        viewModel.notifyPurchaseState(errorCode == 2);
        break;
      }
      case 3: {
        break;
      }
      case 0: {
        ToastUtils.show(viewModel.getContext(), R.string.purchasing_failure);
        break;
      }
      case 6: {
        ToastUtil.showBottomToastRes(R.string.web_net_error);
        break;
      }
      default: {

      }
    }
  }

  @Override
  public void onProductsLoaded(int errorCode, List<String> productsId) {
    // ignore
  }

  @Override
  public void onResult(int errorCode) {
    switch (errorCode) {
      case 0: {
        // A server restore is tried only while the app is in the foreground and the user is signed
        // in. Otherwise the restore is reported as failed.
        if (ActivityTracker.isForeground(viewModel.getContext())
                && AccountSdk.isLogin()) {
          viewModel.restoreFromServer();
        } else {
          viewModel.restoreLiveData.postValue(false);
        }
        break;
      }
      case 1: {
        // The stored purchase flag for productId decides between a successful restore and the
        // nothing-to-restore toast.
        if (CameraPreferences.isPurchased(productId)) {
          viewModel.refreshPurchases();
          viewModel.restoreLiveData.postValue(true);
          ToastUtils.show(viewModel.getContext(), R.string.restore_purchases);
        } else {
          ToastUtils.show(viewModel.getContext(), R.string.restore_purchases_null_tip);
        }
        break;
      }
      case 4: {
        ToastUtils.show(viewModel.getContext(), R.string.restore_purchases_null_tip);
        break;
      }
      case 6: {
        ToastUtil.showBottomToastRes(R.string.web_net_error);
        break;
      }
    }
  }
}
