/*
 * Push-dialog listener: close dismisses the dialog. Confirm opens the external app at the stored
 * position when its package is installed, and otherwise opens the market URL. Confirm never
 * dismisses the dialog itself.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.push.PushDialog;
import com.drarerix.came.util.AppLauncherUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class MtxxLaunchListener implements PushDialog.PushDialogListener {
    final MainActivityBeauty activity;
    final int position;
    final PushDialog dialog;
    MtxxLaunchListener(MainActivityBeauty activity, int position, PushDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // Installation is checked by package name, once for each confirm click.
        if (AppLauncherUtils.isAppInstalled(activity, "com.mt.mtxx.mtxx")) {
            activity.goToXiuxiu(position);
        } else {
            AppLauncherUtils.openUrlResource(activity, R.string.xiuxiu_market_url);
        }
    }
}
