/*
 * Tracks an app invite while it is in flight; removePendingRequest drops its entry from the
 * platform's pendingRequests map under the invite's request code.
 */
package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.share.widget.AppInviteDialog;

class AppInvitePendingRequest extends PlatformFacebook.PendingRequest<AppInviteDialog.Result> {

    final PlatformFacebook platform;
    final PlatformFacebook.AppInviteInfo invite;

    AppInvitePendingRequest(PlatformFacebook platform, FacebookCallback wrappedCallback, PlatformFacebook.AppInviteInfo invite) {
        // PendingRequest is an inner class of PlatformFacebook, so its constructor is invoked
        // through the outer instance.
        platform.super(wrappedCallback);
        this.platform = platform;
        this.invite = invite;
    }

    @Override
    public void removePendingRequest() {
        this.platform.pendingRequests.remove(this.invite.getRequestCode());
    }
}
