/*
 * Applies the result of a help-content load to the help screen, always on the UI thread. A failure
 * shows a network-error message. A success stores the picture of each version-enabled entry in the
 * activity's URL array, then refreshes the adapter.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.beautymain.data.BeautyHelpInfo;
import com.drarerix.came.beautymain.utils.BeautyHelpLoader;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.Map;

class BeautyHelpListener implements BeautyHelpLoader.BeautyHelpCallback {

    private final BeautyHelpActivity activity;

    BeautyHelpListener(BeautyHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final int code, String message) {
        // The code and message are ignored; only the generic network-error string is shown.
        this.activity.runOnUiThread(() -> {
            activity.showNetworkError(this.activity.getString(R.string.error_network));
        });
    }

    @Override
    public void onSuccess(final Map<String, BeautyHelpInfo> map) {
        this.activity.runOnUiThread(() -> {
            String versionName = this.activity.getVersionName();
            for (BeautyHelpInfo beautyHelpInfo : map.values()) {
                if (DebugSwitch.isVersionEnabled(beautyHelpInfo.getVersionControl(), versionName, beautyHelpInfo.getMaxVersion(), beautyHelpInfo.getMinVersion())) {
                    // Features are 1-based, so feature 1 fills slot 0.
                    this.activity.pictureUrls[beautyHelpInfo.getFeature() - 1] = beautyHelpInfo.getPicture();
                }
            }
            // This runs once, after all slots are set, so the list redraws a single time.
            this.activity.adapter.notifyDataSetChanged();
        });
    }
}
