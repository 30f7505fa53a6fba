package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import com.drarerix.came.util.Dialogs;

/**
 * Confirms the notice shown to users below the minimum age; the profile stays unsaved.
 */
class MinorityNoticeListener implements Dialogs.ConfirmCallback {
    final AccountInfoActivity activity;

    MinorityNoticeListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
