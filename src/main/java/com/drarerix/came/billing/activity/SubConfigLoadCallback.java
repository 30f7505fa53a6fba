/*
 * Handles the result of loading the subscription configuration for a SubscribeViewModel. A valid
 * configuration marks the user as the online-discount type and applies it to the view model. An
 * invalid configuration or a failed load falls back to resolveUserType.
 */
package com.drarerix.came.billing.activity;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.SubUserType;
import com.drarerix.came.billing.bean.SubConfigInfo;
import com.drarerix.came.billing.task.SubsService;
import com.drarerix.came.util.BillingUtil;

class SubConfigLoadCallback implements SubsService.SubsConfigCallback{

    final SubscribeViewModel viewModel;

    SubConfigLoadCallback(SubscribeViewModel model){
        this.viewModel = model;
    }

    @Override
    public void onConfigLoaded(SubConfigInfo configInfo) {
        // An invalid configuration takes the same fallback path as a failed load, so both end in
        // resolveUserType.
        if ( BillingUtil.isConfigInvalid(configInfo) ) {
            Debug.h(BillingUtil.TAG, "获取订阅后台数据成功，但配置信息无效，使用本地订阅配置");
            viewModel.resolveUserType();
        } else {
            Debug.h(BillingUtil.TAG, "获取订阅后台数据成功，且配置信息有效，使用线上订阅配置");
            // The user type is assigned directly on the view model's field before the
            // configuration is applied.
            viewModel.userType = SubUserType.USER_TYPE_ONLINE_DISCOUNT;
            SubscribeViewModel.applyConfig(viewModel, configInfo);
        }
    }

    @Override
    public void onFailure() {
        Debug.h(BillingUtil.TAG, "获取订阅后台数据失败，使用本地订阅配置");
        viewModel.resolveUserType();
    }
}
