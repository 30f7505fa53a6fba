/*
 * On confirm, logs out through the shared AccountModel and then closes the account info activity.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import com.drarerix.came.util.Dialogs;

class LogoutConfirmCallback implements Dialogs.ConfirmCallback {
    final AccountInfoActivity activity;

    LogoutConfirmCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AccountModel.getInstance().logout();
        activity.finish();
    }
}
