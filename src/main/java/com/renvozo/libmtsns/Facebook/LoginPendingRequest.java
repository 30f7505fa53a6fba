/*
 * Tracks the login in flight under the fixed key 65537, the same key the login callbacks post to
 * and MeGraphCallback also removes.
 */
package com.renvozo.libmtsns.Facebook;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

class LoginPendingRequest extends PlatformFacebook.PendingRequest<LoginResult> {

    final PlatformFacebook platform;

    LoginPendingRequest(PlatformFacebook platform, FacebookCallback wrappedCallback) {
        platform.super(wrappedCallback);
        this.platform = platform;
    }

    @Override
    public void removePendingRequest() {
        this.platform.pendingRequests.remove(65537);
    }
}
