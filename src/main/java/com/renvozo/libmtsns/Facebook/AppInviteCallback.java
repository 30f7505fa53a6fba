/*
 * Reports the result of an app invite dialog to the listener stored in the AppInviteInfo, keyed by
 * its request code. Success posts code 0 and cancel posts -1008 with the canceled-request text,
 * both only while getValidActivity returns an activity, since the message comes from its
 * resources. Errors go to postFacebookError without that check.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.AppInviteDialog;
import com.renvozo.libmtsns.share.common.ShareError;

class AppInviteCallback implements FacebookCallback<AppInviteDialog.Result> {

    final PlatformFacebook platform;
    final PlatformFacebook.AppInviteInfo invite;

    /*package*/
    AppInviteCallback(PlatformFacebook platformFacebook, PlatformFacebook.AppInviteInfo invite) {
        this.platform = platformFacebook;
        this.invite = invite;
    }

    @Override
    public void onSuccess(AppInviteDialog.Result result) {
        Activity activity = platform.getValidActivity();
        if (activity == null) {
            return;
        }
        platform.postErrorWithListener(invite.getRequestCode(), ShareError.fromCode(activity, 0), invite.listener);
    }

    @Override
    public void onCancel() {
        Activity activity = platform.getValidActivity();
        if (activity == null) {
            return;
        }
        platform.postErrorWithListener(invite.getRequestCode(), new ShareError(-1008, activity.getString(R.string.com_facebook_request_canceled)), invite.listener);
    }

    @Override
    public void onError(FacebookException exception) {
        // The false flag differs from the share callbacks, which pass true here.
        platform.postFacebookError(invite.getRequestCode(), exception, invite.listener, false);
    }
}
