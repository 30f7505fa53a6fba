/*
 * Receives subscription config from the subscription service. If BillingUtil.isConfigInvalid
 * returns false, it stores the circle and square corner marker URLs in SubscribePrefs. Load
 * failures are only logged.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.bean.SubConfigInfo;
import com.drarerix.came.billing.task.SubsService;
import com.drarerix.came.util.BillingUtil;

import app.beauty.pref.SubscribePrefs;

class VipCornerCallback implements SubsService.SubsConfigCallback {
    final HomeViewModel viewModel;

    VipCornerCallback(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }

    @Override
    public void onConfigLoaded(SubConfigInfo subConfigInfo) {
        Debug.h(BillingUtil.TAG, "刷新VIP角标：从订阅管理后台获取数据成功");
        // The URLs are written only when isConfigInvalid returns false.
        if (!BillingUtil.isConfigInvalid(subConfigInfo)) {
            Debug.h(BillingUtil.TAG, "刷新VIP角标：从订阅管理后台获取数据有效，更新角标");
            // Both URLs come from the same ConfigData. An invalid config leaves the URLs stored
            // earlier unchanged.
            SubConfigInfo.ConfigData configData = subConfigInfo.getConfigData();
            SubscribePrefs.setCornerMarkerCircleUrl(configData.getCornerMarkerCircle());
            SubscribePrefs.setCornerMarkerSquareUrl(configData.getCornerMarkerSquare());
        }
    }

    @Override
    public void onFailure() {
        // There is no retry here, so the previously stored corner marker URLs stay in use.
        Debug.h(BillingUtil.TAG, "刷新VIP角标：从订阅管理后台获取数据失败");
    }
}
