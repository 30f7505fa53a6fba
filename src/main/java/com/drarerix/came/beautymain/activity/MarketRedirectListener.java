/*
 * Dialog callback that, on accept, opens the market URL held in a string resource through
 * AppLauncherUtils; refusing runs no code in this listener.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.util.AppLauncherUtils;
import com.drarerix.came.util.CommonDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class MarketRedirectListener implements CommonDialog.DialogCallback {
    final MainActivityBeauty activity;
    MarketRedirectListener(MainActivityBeauty activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        AppLauncherUtils.openUrlResource(activity, R.string.xiuxiu_market_url);
    }

    @Override
    public void onRefuse() {

    }
}
