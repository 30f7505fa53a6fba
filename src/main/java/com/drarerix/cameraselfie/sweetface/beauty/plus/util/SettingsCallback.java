/*
 * Handles the two buttons of a CommonDialog: accepting opens a system settings screen, and either
 * choice first finishes the supplied activity when finishAfter is set.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.drarerix.came.util.CommonDialog;

final class SettingsCallback implements CommonDialog.DialogCallback{

    /**
     * Fields are fixed at construction, and the activity reference is held for as long as the
     * callback lives.
     */
    final boolean finishAfter;
    final Activity activity;
    final int networkType;

    SettingsCallback(boolean finishAfter, Activity activity, int networkType) {
        this.finishAfter = finishAfter;
        this.activity = activity;
        this.networkType = networkType;
    }

    @Override
    public void onAccept() {
        if (finishAfter) {
            activity.finish();
        }


        // Network type -5 opens the APN settings. Any other value opens the wireless settings on
        // API 10 (Gingerbread MR1) and below, and the general settings screen on later versions,
        // each started with request code 0.
        if (networkType == -5) {
            activity.startActivityForResult(new Intent(Settings.ACTION_APN_SETTINGS), 0);
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
            } else {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        }
    }


    @Override
    public void onRefuse() {
        if (finishAfter) {
            activity.finish();
        }
    }
}
