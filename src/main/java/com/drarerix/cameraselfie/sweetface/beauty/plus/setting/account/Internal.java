package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import com.drarerix.came.util.CommonDialog;

/**
 * The save-before-leaving dialog of the account page: accept saves the profile, refuse leaves
 * without saving.
 */
class Internal implements CommonDialog.DialogCallback {
    final AccountInfoActivity activity;

    Internal(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        activity.presenter.showLoading();
    }

    @Override
    public void onRefuse() {
        activity.returnToLogin();
    }
}
