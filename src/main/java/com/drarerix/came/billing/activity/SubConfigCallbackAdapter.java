/*
 * Handles the server subscription config fetch for the subscribed state. A valid config is applied
 * through SubscribeViewModel.applyConfig. An invalid config or a failed fetch both fall back to
 * publishUserType, which the logs describe as using the local config.
 */
package com.drarerix.came.billing.activity;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.task.SubsService;
import com.drarerix.came.billing.bean.SubConfigInfo;
import com.drarerix.came.util.BillingUtil;

class SubConfigCallbackAdapter implements SubsService.SubsConfigCallback {
  final SubscribeViewModel viewModel;

  SubConfigCallbackAdapter(SubscribeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onConfigLoaded(SubConfigInfo bean) {
    // BillingUtil.isConfigInvalid decides the branch, so a config that loads but fails that check
    // is treated like a failed fetch.
    if (BillingUtil.isConfigInvalid(bean)) {
      Debug.h(
          BillingUtil.TAG, "（已订阅状态）获取订阅后台数据成功，但配置信息无效，使用本地订阅配置");
      viewModel.publishUserType();
    } else {
      Debug.h(BillingUtil.TAG, "（已订阅状态）获取订阅后台数据成功，且配置信息有效，使用线上订阅配置");
      SubscribeViewModel.applyConfig(viewModel, bean);
    }
  }

  @Override
  public void onFailure() {
    Debug.h(BillingUtil.TAG, "（已订阅状态）获取订阅后台数据失败，使用本地订阅配置");
    viewModel.publishUserType();
  }
}
