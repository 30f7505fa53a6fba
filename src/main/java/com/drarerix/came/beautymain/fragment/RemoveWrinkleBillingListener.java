/*
 * Turns billing callbacks for RemoveWrinkleFragment into feedback for the user. It shows toasts
 * through the fragment's activity, passes the loaded "sku_firm" price to the fragment, and on a
 * purchase or restore calls unlockAndDismiss. The result and product-list callbacks do nothing.
 */
package com.drarerix.came.beautymain.fragment;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.widget.ToastUtil;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;
import java.util.Map;

class RemoveWrinkleBillingListener implements IabManager.PurchaseListener {
   final RemoveWrinkleFragment fragment;

   RemoveWrinkleBillingListener(RemoveWrinkleFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(int code) {
   }

   @Override
   public void onEmpty() {
      ToastUtils.showCenterToast(this.fragment.activity, R.string.google_play_setup_failure);
   }

   @Override
   public void onProductsLoaded(int code, List<String> products) {
   }

   @Override
   public void onDetailsLoaded(int code, Map<String, String> prices) {
      // Only code 1 passes the price looked up under "sku_firm". Any other code still calls
      // access$23300, but with null, so the fragment hears about every outcome.
      if (code == 1) {
         RemoveWrinkleFragment.access$23300(this.fragment, prices.get("sku_firm"));
      } else {
         RemoveWrinkleFragment.access$23300(this.fragment, null);
      }

   }

   @Override
   public void onStatus(int status, int extra) {
      // Status 1 is a new purchase and is the only case that sets purchased. Status 2 first saves
      // the "sku_firm" in-app purchases from the shared billing client, then unlocks. Status 6
      // shows a network-error toast at the bottom, and any other status shows a generic failure
      // toast.
      if (status == 1) {
         ToastUtils.showCenterToast(this.fragment.activity, R.string.purchasing_success);
         this.fragment.unlockAndDismiss();
         this.fragment.purchased = true;
         Debug.f(RemoveWrinkleFragment.TAG, "购买成功");
      } else if (status == 2) {
         ToastUtils.showCenterToast(this.fragment.activity, R.string.purchases_restored);
         BillingManager.savePurchasesForSku("sku_firm", IabManager.getInstance().getBillingClient(), "inapp");
         this.fragment.unlockAndDismiss();
      } else if (status == 6) {
         ToastUtil.showBottomToastRes(R.string.web_net_error);
      } else {
         ToastUtils.showToast(this.fragment.getContext(), R.string.purchasing_failure);
      }

   }
}
