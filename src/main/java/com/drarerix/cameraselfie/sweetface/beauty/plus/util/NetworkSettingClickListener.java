package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import com.drarerix.came.util.CommonDialog;

/**
 * Opens the system network settings from the network error dialog: the airplane mode page when
 * that is what blocks the network, otherwise the wireless settings.
 */
class NetworkSettingClickListener implements CommonDialog.DialogCallback {
    final boolean jumpToAirPlaneMode;
    final Activity activity;
    final int errorCode;

    NetworkSettingClickListener(boolean jumpToAirPlaneMode, Activity activity, int errorCode) {
        this.jumpToAirPlaneMode = jumpToAirPlaneMode;
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void onAccept() {
        String action = jumpToAirPlaneMode ? Settings.ACTION_AIRPLANE_MODE_SETTINGS : Settings.ACTION_WIRELESS_SETTINGS;
        try {
            activity.startActivity(new Intent(action));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    @Override
    public void onRefuse() {
    }
}
