/*
 * Reports PermissionsState.NO to the callback held by a TokenRefreshCallback; posted to the main
 * handler when a token refresh fails.
 */
package com.renvozo.libmtsns.Facebook;

class NoPermissionsRunnable implements Runnable {
    final TokenRefreshCallback tokenCallback;

    NoPermissionsRunnable(TokenRefreshCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void run() {
        tokenCallback.callback.onPermissionsState(PlatformFacebook.PermissionsState.NO);
    }
}
