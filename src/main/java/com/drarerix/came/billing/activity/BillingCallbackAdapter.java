/*
 * Turns IabManager purchase callbacks into SubscribeViewModel state: billing setup failure, loaded
 * SKU prices, purchase status and restore results. It writes viewModel fields (billingReady,
 * priceInfo) and posts to LiveData (messageData, priceInfoData, planData), which the page
 * observes. Because postValue is used, these callbacks may arrive on any thread. Result codes not
 * handled by a switch are ignored.
 */
package com.drarerix.came.billing.activity;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.widget.ToastUtil;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.bean.SubPriceInfo;
import com.drarerix.came.util.BillingUtil;
import com.drarerix.came.util.ResourceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;
import java.util.Map;

/** 订阅页面：订阅购买回调 */
class BillingCallbackAdapter implements IabManager.PurchaseListener {
  final SubscribeViewModel viewModel;

  BillingCallbackAdapter(SubscribeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onEmpty() {
    Debug.h(BillingUtil.TAG, "GoogleService建立失败");
    viewModel.billingReady = false;
    viewModel.messageData.postValue(
        viewModel.getApplication().getString(R.string.google_play_setup_failure));
  }

  @Override
  public void onProductsLoaded(int code, List<String> skuList) {}

  @Override
  public void onDetailsLoaded(int code, Map<String, String> skuDetailsMap) {
    Debug.h(BillingUtil.TAG, "查询价格回调：" + code);
    // Price info is built and posted only for code 1 with a non-empty map; otherwise the page
    // keeps whatever prices it already shows.
    if (code == 1 && skuDetailsMap != null && !skuDetailsMap.isEmpty()) {
      String monthlyPrice = skuDetailsMap.get(viewModel.monthlyProductId);
      String yearlyPrice = skuDetailsMap.get(viewModel.yearlyProductId);
      SubPriceInfo.Builder builder =
          new SubPriceInfo.Builder()
              .setUserType(viewModel.userType)
              .setMonthlyPrice(monthlyPrice)
              .setYearlyPrice(yearlyPrice);
      // Full-price SKUs are looked up only when neither current product id is one of them. A
      // missing key simply yields a null price in the builder.
      if (!"com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.fullprice"
              .equals(viewModel.monthlyProductId)
          && !"com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.fullprice"
              .equals(viewModel.yearlyProductId)) {
        String monthlyFullPrice =
            skuDetailsMap.get(
                "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.fullprice");
        String yearlyFullPrice =
            skuDetailsMap.get(
                "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.fullprice");
        builder
            .setMonthlyFullPrice(monthlyFullPrice)
            .setYearlyFullPrice(yearlyFullPrice);
      }
      // A negative discount means none is set. For a non-negative one the label is truncated to
      // whole percent (0.335 gives 33.5, cast to 33, shown as "33%"), and the full price set above
      // is replaced by formatDailyPrice of the current price.
      if (viewModel.monthlyDiscount >= 0) {
        builder.setMonthlyDiscount((int) (viewModel.monthlyDiscount * 100) + "%");
        builder.setMonthlyFullPrice(
            viewModel.formatDailyPrice(monthlyPrice, viewModel.monthlyDiscount));
      }
      if (viewModel.yearlyDiscount >= 0) {
        builder.setYearlyDiscount((int) (viewModel.yearlyDiscount * 100) + "%");
        builder.setYearlyFullPrice(
            viewModel.formatDailyPrice(yearlyPrice, viewModel.yearlyDiscount));
      }
      // Kept on the view model as well as posted, so code that reads priceInfo directly sees the
      // latest value.
      viewModel.priceInfo = builder.build();
      viewModel.priceInfoData.postValue(viewModel.priceInfo);
    }
  }

  @Override
  public void onStatus(int code, int errCode) {
    Debug.h(BillingUtil.TAG, "购买回调：" + code);
    // Going by the logs: 1 is success, 0 is failure, 3 is cancelled, 2 is already owned. Code 6
    // shares the network error toast with 3.
    switch (code) {
      case 1:
        Debug.h(BillingUtil.TAG, "订阅购买成功");
        // The subscription is activated before the revenue event is reported.
        SubscribeViewModel.activateSubscription(viewModel, true);
        viewModel.reportRevenueEvent();
        break;
      case 0:
        Debug.h(BillingUtil.TAG, "订阅购买失败");
        viewModel.messageData.postValue(
            viewModel.getApplication().getString(R.string.purchasing_failure));
        break;
      case 3:
        Debug.h(BillingUtil.TAG, "订阅购买取消");
        // fall through: a cancelled purchase also shows the network error toast
      case 6:
        ToastUtil.showBottomToastRes(R.string.web_net_error);
        break;
      case 2:
        Debug.h(BillingUtil.TAG, "订阅已购买");
        break;
    }
  }

  @Override
  public void onResult(int code) {
    Debug.h(BillingUtil.TAG, "恢复购买回调：" + code);
    // Restore results: 0 resets planData to 0 and then also shows the network error; 1 reports
    // restored purchases; 4 shows the nothing-to-restore tip.
    switch (code) {
      case 0:
        viewModel.planData.postValue(0);
        // fall through
      case 6:
        viewModel.messageData.postValue(ResourceUtils.getString(R.string.web_net_error));
        break;
      case 1:
        viewModel.messageData.postValue(
            viewModel.getApplication().getString(R.string.purchases_restored));
        break;
      case 4:
        viewModel.messageData.postValue(
            viewModel.getApplication().getString(R.string.restore_purchases_null_tip));
        break;
    }
  }
}
