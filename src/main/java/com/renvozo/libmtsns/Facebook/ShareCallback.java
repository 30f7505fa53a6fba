/*
 * Delivers the result of a share to the ShareInfo listener under its request code: code 0 with the
 * share-success text, -1008 with the share-cancel text, or the Facebook exception via
 * postFacebookError.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.renvozo.libmtsns.share.common.ShareError;

class ShareCallback implements FacebookCallback<Sharer.Result> {

    final PlatformFacebook platform;
    final PlatformFacebook.ShareInfo share;

    /*package*/
    ShareCallback(PlatformFacebook platformFacebook, PlatformFacebook.ShareInfo share) {
        this.platform = platformFacebook;
        this.share = share;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // Both success and cancel need a valid activity for their message strings and post nothing
        // without one; onError has no such check.
        Activity activity = platform.getValidActivity();
        if (activity == null) {
            return;
        }
        platform.postErrorWithListener(share.getRequestCode(), new ShareError(0, activity.getString(R.string.share_success)), share.listener);
    }

    @Override
    public void onCancel() {
        Activity activity = platform.getValidActivity();
        if (activity == null) {
            return;
        }
        platform.postErrorWithListener(share.getRequestCode(), new ShareError(-1008, activity.getString(R.string.share_cancel)), share.listener);
    }

    @Override
    public void onError(FacebookException error) {
        platform.postFacebookError(share.getRequestCode(), error, share.listener, true);
    }
}
