/*
 * Reports the outcome of a publish-permission login under the key 6009. Success counts only if
 * hasPublishPermissions confirms the token; otherwise it is reported as -1008, like a cancel.
 * Every ShareError here carries a null message, and errors go to postFacebookError with no
 * listener.
 */
package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.renvozo.libmtsns.share.common.ShareError;

class PublishLoginCallback implements FacebookCallback<LoginResult> {

    final PlatformFacebook platform;

    /*package*/
    PublishLoginCallback(final PlatformFacebook platformFacebook) {
        this.platform = platformFacebook;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (!platform.isActivityAvailable()) {
            return;
        }

        //检验 AccessToken 是否包含发布权限，没有则按用户取消授权处理
        if (platform.hasPublishPermissions()) {
            platform.postError(6009, new ShareError(0, null));
        } else {
            platform.postError(6009, new ShareError(-1008, null));
        }
    }

    @Override
    public void onCancel() {
        // Unlike onSuccess, this posts without checking that the activity is available.
        platform.postError(6009, new ShareError(-1008, null));
    }

    @Override
    public void onError(FacebookException e) {
        platform.postFacebookError(6009, e, null, false);
    }
}
