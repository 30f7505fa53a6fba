/*
 * Applies the same outcome mapping as ShareCallback but for a ShareDialogInfo. Success posts 0
 * with the share-success text, cancel posts -1008 with the share-cancel text, and errors go to
 * postFacebookError, all to the dialog's listener under its request code.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.renvozo.libmtsns.share.common.ShareError;

class ShareDialogCallback implements FacebookCallback<Sharer.Result> {

    final PlatformFacebook platform;
    final PlatformFacebook.ShareDialogInfo shareDialog;

    /*package*/
    ShareDialogCallback(PlatformFacebook platformFacebook, PlatformFacebook.ShareDialogInfo shareDialog) {
        this.platform = platformFacebook;
        this.shareDialog = shareDialog;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // Without a valid activity the message cannot be loaded, so success and cancel return
        // without posting anything.
        Activity activity = platform.getValidActivity();
        if (activity == null) {
            return;
        }
        platform.postErrorWithListener(shareDialog.getRequestCode(),
                new ShareError(0, activity.getString(R.string.share_success)), shareDialog.listener);
    }

    @Override
    public void onCancel() {
        Activity activity = platform.getValidActivity();
        if (activity == null) {
            return;
        }
        platform.postErrorWithListener(shareDialog.getRequestCode(),
                new ShareError(-1008, activity.getString(R.string.share_cancel)), shareDialog.listener);
    }

    @Override
    public void onError(FacebookException e) {
        // The true flag matches ShareCallback's error path.
        platform.postFacebookError(shareDialog.getRequestCode(), e, shareDialog.listener, true);
    }
}
