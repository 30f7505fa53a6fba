/*
 * Answers an access token refresh: on success it asks the platform to recompute the permission
 * state for the callback, and on failure it posts PermissionsState.NO through the main handler.
 */
package com.renvozo.libmtsns.Facebook;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

class TokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    final PlatformFacebook platform;
    final PlatformFacebook.PermissionsCallback callback;

    TokenRefreshCallback(PlatformFacebook platformFacebook, PlatformFacebook.PermissionsCallback callback) {
        this.platform = platformFacebook;
        this.callback = callback;
    }

    public void OnTokenRefreshFailed(FacebookException exception) {
        // A null callback means a failed refresh is silently ignored.
        if (this.callback != null) {
            platform.mainHandler.post(new NoPermissionsRunnable(this));
        }
    }

    public void OnTokenRefreshed(AccessToken accessToken) {
        this.platform.checkPermissionState(this.callback);
    }
}
