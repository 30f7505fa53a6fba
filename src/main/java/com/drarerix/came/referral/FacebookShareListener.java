package com.drarerix.came.referral;

import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.share.common.b_2;
import com.renvozo.libmtsns.framwork.sharing.l;
import com.renvozo.libmtsns.framwork.sharing.m;

/**
 * Retries the Facebook share once the platform reports the given action id.
 */
class FacebookShareListener extends m {

    final PlatformFacebookSSOShare.f_2 shareContent;
    final ReferralShareHandler handler;

    FacebookShareListener(ReferralShareHandler handler, PlatformFacebookSSOShare.f_2 shareContent) {
        this.handler = handler;
        this.shareContent = shareContent;
    }

    @Override
    public void a(l platform, int actionId, b_2 result, Object... args) {
        // Only this action id triggers resending the stored content; every other callback is
        // ignored.
        if (actionId == 65537) {
            platform.a(shareContent);
        }
    }
}
