/*
 * Applies subscription info from the server. It stores the payment state and, when present, the
 * expiry time, then checks the expiry status. Special AR unlocks are cleared unless the
 * subscription is both unexpired and subscribed, and manual unlock starts when it has expired or
 * the request fails.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.text.TextUtils;
import android.util.SparseArray;

import com.drarerix.came.billing.bean.SubInfo;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.billing.task.SubsService;

import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.SubscribePrefs;

class SubscriptionInfoCallback implements SubsService.SubInfoCallback {
    final HomeViewModel viewModel;
    SubscriptionInfoCallback(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public void onInfoLoaded(SubInfo subInfo) {
        SubscribePrefs.setPaymentState(subInfo.getPaymentState());
        if (!TextUtils.isEmpty(subInfo.getExpiryTimeMillis())) {
            // A null or empty expiry is skipped by the check above. Non-numeric text would make
            // parseLong throw NumberFormatException. The expiry is written before isNotExpired is
            // called.
            SubscribePrefs.setExpiryTime(viewModel.getApplication(), Long.parseLong(subInfo.getExpiryTimeMillis()));
        }
        boolean notExpired = SubscribePrefs.isNotExpired();
        //订阅过期，解锁回收
        if (!(notExpired && SubscribePrefs.isSubscribed())) {
            ArMaterialConfig.setUnlockSpecialArs((SparseArray) null);
        }
        if (!notExpired) {
            //订阅信息校验失败，开启试用解锁
            BillingManager.startManualUnlock();
        }

    }

    @Override
    public void onFailure() {
        BillingManager.startManualUnlock();
    }
}
