/*
 * Callback for the open-app prompt: accepting forwards to the activity's presenter, which opens
 * the last chosen platform, while refusing does nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.followus;

import com.drarerix.came.util.CommonDialog;

class FollowUsDialogListener implements CommonDialog.DialogCallback {

    final FollowUsActivity activity;

    FollowUsDialogListener(FollowUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        activity.presenter.onPlatformConfirmed();
    }

    @Override
    public void onRefuse() {

    }
}
