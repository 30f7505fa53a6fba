/*
 * Dialog listener for a prompt shown by the makeup fragment: confirming hands off to a helper that
 * opens or downloads an app, and closing does nothing.
 */
package com.elrovio.camera.makeup;

import com.drarerix.came.push.PushDialog;
import com.drarerix.came.util.AppLauncherUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class MakeupAppLaunchListener implements PushDialog.PushDialogListener {
    final MakeupFragment fragment;

    MakeupAppLaunchListener(MakeupFragment makeupFragment) {
        this.fragment = makeupFragment;
    }

    @Override // com.drarerix.came.push.PushDialog.PushDialogListener
    public void onClose() {
    }

    @Override // com.drarerix.came.push.PushDialog.PushDialogListener
    public void onConfirm() {
        // The helper receives the owning fragment's activity, two string resource ids and the
        // fixed label "Save"; which target it uses is decided inside the helper.
        AppLauncherUtils.openOrDownloadApp(this.fragment.activity, R.string.makeup_appsflyer_click_url, R.string.makeup_market_url, "Save");
    }
}
