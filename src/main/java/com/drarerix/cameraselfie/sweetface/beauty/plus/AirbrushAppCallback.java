/*
 * Push-dialog listener for a share fragment: confirming launches the companion app when its
 * package is installed, and otherwise opens the tracked click URL or the market listing with the
 * "Save" source tag. Closing the dialog does nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.drarerix.came.push.PushDialog;
import com.drarerix.came.util.AppLauncherUtils;

class AirbrushAppCallback implements PushDialog.PushDialogListener {

    final BaseShareFragment fragment;

    AirbrushAppCallback(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (AppLauncherUtils.isAppInstalled(fragment.activity, "com.magicv.airbrush")) {
            fragment.launchAirbrushApp();
        } else {
            AppLauncherUtils.openOrDownloadApp(fragment.activity, 
                R.string.airbrush_save_appsflyer_click_url,
                R.string.airbrush_market_url,
                "Save");
        }
    }

    @Override
    public void onClose() {

    }

}
