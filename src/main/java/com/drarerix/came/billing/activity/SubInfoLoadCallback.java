/*
 * Stores subscription details that arrive from SubsService. The payment state is always saved. An
 * expiry time is saved only when present, and the purchases for the stored product id are then
 * saved through the view model's billing client as "subs". onFailure does nothing, so earlier
 * stored values stay.
 */
package com.drarerix.came.billing.activity;

import android.text.TextUtils;

import app.beauty.pref.SubscribePrefs;
import com.drarerix.came.billing.bean.SubInfo;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.billing.task.SubsService;

class SubInfoLoadCallback implements SubsService.SubInfoCallback {

    final SubscribeViewModel viewModel;

    SubInfoLoadCallback(SubscribeViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override
    public void onInfoLoaded(SubInfo subInfo) {
        SubscribePrefs.setPaymentState(subInfo.getPaymentState());
        // A null or empty expiry string skips both the expiry update and the purchase save.
        // Otherwise the text is read as a decimal number of milliseconds.
        if(!TextUtils.isEmpty( subInfo.getExpiryTimeMillis()) ) {
            SubscribePrefs.setExpiryTime(viewModel.getApplication(), Long.parseLong(subInfo.getExpiryTimeMillis()));
            BillingManager.savePurchasesForSku(SubscribePrefs.getProductId(), viewModel.billingManager.getBillingClient(), "subs");
        }
    }

    @Override
    public void onFailure() {
    }
}
