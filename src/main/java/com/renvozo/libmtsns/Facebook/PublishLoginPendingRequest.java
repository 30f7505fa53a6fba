package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/**
 * Tracks the publish-permission login under key 6009, the key PublishLoginCallback posts to.
 */
class PublishLoginPendingRequest extends PlatformFacebook.PendingRequest<LoginResult> {

    final PlatformFacebook platform;

    PublishLoginPendingRequest(PlatformFacebook platform, FacebookCallback wrappedCallback) {
        platform.super(wrappedCallback);
        this.platform = platform;
    }

    @Override
    public void removePendingRequest() {
        // This key must match PublishLoginCallback, or the pending entry would stay in the map.
        this.platform.pendingRequests.remove(6009);
    }
}
