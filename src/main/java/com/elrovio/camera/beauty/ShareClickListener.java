/*
 * Routes share-button clicks to PlatFormView.shareToApp, passing each target app's package name
 * and display name. Ids other than the three share buttons are ignored.
 */
package com.elrovio.camera.beauty;

import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class ShareClickListener implements View.OnClickListener {
    final PlatFormView platformView;

    ShareClickListener(PlatFormView platformView) {
        this.platformView = platformView;
    }

    @Override
    public void onClick(View v) {
        // The package name picks the receiving app, and the display name is used in listener calls
        // and the not-installed message.
        switch (v.getId()) {
            case R.id.iv_share_platform_ins:
                platformView.shareToApp("com.instagram.android", "Instagram");
                break;
            case R.id.iv_share_platform_facebook:
                platformView.shareToApp("com.facebook.katana", "Facebook");
                break;
            case R.id.iv_share_platform_twitter:
                platformView.shareToApp("com.twitter.android", "Twitter");
                break;
        }
    }
}
