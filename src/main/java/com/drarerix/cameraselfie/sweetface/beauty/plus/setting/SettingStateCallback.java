/*
 * Handles the answer to the follow-us platform dialog of the settings screen. Accepting notifies
 * the presenter, and refusing does nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting;

import com.drarerix.came.util.CommonDialog;

class SettingStateCallback implements CommonDialog.DialogCallback {
    final ActivitySetting setting;

    SettingStateCallback(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onAccept() {
        // Reads followUsPresenter at click time, so it must be set on the activity before the
        // dialog is answered.
        setting.followUsPresenter.onPlatformConfirmed();
    }

    @Override
    public void onRefuse() {
    }
}
