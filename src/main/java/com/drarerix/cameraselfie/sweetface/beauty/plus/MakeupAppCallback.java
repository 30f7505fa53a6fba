/*
 * Push-dialog listener for a share fragment that launches the companion app when its package is
 * installed, and otherwise opens its tracked click URL or store page with the "Save" source tag.
 * onConfirm's outcome depends only on the install check; onClose repeats that check and queries
 * the fragment without acting on the results.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.drarerix.came.push.PushDialog;
import com.drarerix.came.util.AppLauncherUtils;

/**
 * Push dialog handler for the makeup app, keyed on the package name com.renvozo.makeup.
 */
class MakeupAppCallback implements PushDialog.PushDialogListener {

    final BaseShareFragment fragment;

    MakeupAppCallback(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (AppLauncherUtils.isAppInstalled(fragment.activity, "com.renvozo.makeup")) {
            fragment.launchMakeupApp();
        } else {
            if (fragment.isAdReady()) {
            }

            if (fragment.shareType == 3 ) {
            }
            // Reached whenever the package is missing, whatever the ad readiness or share type.
            AppLauncherUtils.openOrDownloadApp(fragment.activity,
                    R.string.makeup_appsflyer_click_url,
                    R.string.makeup_market_url,
                    "Save");
        }
    }

    @Override
    public void onClose() {
        if (!AppLauncherUtils.isAppInstalled(fragment.activity, "com.renvozo.makeup")) {
            if (fragment.isAdReady()) {
            }

            if (fragment.shareType == 3) {
            }
        }
    }

}
