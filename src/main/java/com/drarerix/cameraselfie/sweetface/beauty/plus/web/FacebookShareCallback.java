/*
 * Platform listener for a Facebook share that routes errors by action code. Action 6011 shows the
 * error's code on the WebActivity. Action 65537 passes the code, the share object and the link
 * parameters to WebActivity.handleShareResult.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.sharing.BasePlatform;
import com.renvozo.libmtsns.framwork.sharing.PlatformListener;
import com.renvozo.libmtsns.share.common.ShareError;

class FacebookShareCallback extends PlatformListener {

    final WebActivity activity;
    final PlatformFacebookSSOShare share;
    final PlatformFacebookSSOShare.LinkParams linkParams;

    FacebookShareCallback(WebActivity a, PlatformFacebookSSOShare s, PlatformFacebookSSOShare.LinkParams c) {
        activity = a;
        share = s;
        linkParams = c;
    }

    @Override
    public void onError(BasePlatform platform, int action, ShareError error, Object... args) {
        // Any other action value is ignored.
        switch (action) {
            case 6011:
                activity.showErrorCode(error.getCode());
                break;
            case 65537:
                WebActivity.handleShareResult(activity, share, error.getCode(), linkParams);
                break;
        }
    }
}
