package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.share.common.b_2;
import com.renvozo.libmtsns.framwork.sharing.l;
import com.renvozo.libmtsns.framwork.sharing.m;

/**
 * Routes Facebook share events to the activity; any other action code is ignored.
 */
class FacebookShareCallback extends m {

    final WebActivity activity;
    final PlatformFacebookSSOShare share;
    final PlatformFacebookSSOShare.f_2 callback;

    FacebookShareCallback(WebActivity a, PlatformFacebookSSOShare s, PlatformFacebookSSOShare.f_2 c) {
        activity = a;
        share = s;
        callback = c;
    }

    @Override
    public void a(l platform, int action, b_2 error, Object... args) {
        switch (action) {
            case 6011:
                // error is dereferenced without a null check in both branches.
                activity.showErrorCode(error.a());
                break;
            case 65537:
                WebActivity.handleShareResult(activity, share, error.a(), callback);
                break;
        }
    }
}
