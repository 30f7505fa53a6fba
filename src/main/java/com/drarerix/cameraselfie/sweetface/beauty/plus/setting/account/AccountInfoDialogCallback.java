/*
 * Connects a common dialog's two buttons to the account info activity: refusing calls
 * returnToLogin, and accepting runs the presenter's showLoading.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import com.drarerix.came.util.CommonDialog;

class AccountInfoDialogCallback implements CommonDialog.DialogCallback {
    final AccountInfoActivity activity;

    AccountInfoDialogCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefuse() {
        activity.returnToLogin();
    }

    @Override
    public void onAccept() {
        activity.presenter.showLoading();
    }
}
