/*
 * Tracks a share in flight; removePendingRequest drops the pendingRequests entry under the
 * ShareInfo's request code, the same key ShareCallback posts to.
 */
package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

class SharePendingRequest extends PlatformFacebook.PendingRequest<Sharer.Result> {

    final PlatformFacebook platform;
    final PlatformFacebook.ShareInfo share;

    SharePendingRequest(PlatformFacebook platform, FacebookCallback wrappedCallback, PlatformFacebook.ShareInfo share) {
        platform.super(wrappedCallback);
        this.platform = platform;
        this.share = share;
    }

    @Override
    public void removePendingRequest() {
        this.platform.pendingRequests.remove(this.share.getRequestCode());
    }
}
