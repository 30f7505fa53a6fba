/*
 * Error listener for the Facebook share platform that keeps the link content it was created with.
 * When an error is reported for action id 65537, it calls share again on the same platform with
 * that content. All other errors are ignored.
 */
package com.drarerix.came.referral;

import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.share.common.ShareError;
import com.renvozo.libmtsns.framwork.sharing.BasePlatform;
import com.renvozo.libmtsns.framwork.sharing.PlatformListener;

class FacebookShareListener extends PlatformListener {

    final PlatformFacebookSSOShare.LinkParams shareContent;
    final ReferralShareHandler handler;

    FacebookShareListener(ReferralShareHandler handler, PlatformFacebookSSOShare.LinkParams shareContent) {
        this.handler = handler;
        this.shareContent = shareContent;
    }

    @Override
    public void onError(BasePlatform platform, int actionId, ShareError result, Object... args) {
        if (actionId == 65537) {
            platform.share(shareContent);
        }
    }
}
