/*
 * Turns a Google sign-in outcome into an account login for the web view that asked for it. On
 * success the token is wrapped in a PlatformToken and passed to PlatformLogin.login with the
 * stored activity, web view, platform and request code. A connection failure shows the
 * connect_fail toast, and any other error shows the login_error toast.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.app.Activity;

import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.library.account.open.PlatformLogin;
import com.renvozo.webview.core.CommonWebView;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class SnsGoogleLoginCallback implements GoogleSignInHelper.GoogleSignInCallback {
    SnsGoogleLoginCallback(SnsLoginProvider owner, Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode) {
        this.owner = owner;
        this.activity = activity;
        this.webView = webView;
        this.platform = platform;
        this.requestCode = requestCode;
    }

    @Override
    public void onSignInFailed(String errorMessage) {
        // The errorMessage from the connection result is not shown; the toast uses a fixed string.
        ToastUtils.show(activity, activity.getString(R.string.connect_fail));
    }

    @Override
    public void onSignInSuccess(String token) {
        PlatformToken platformToken = new PlatformToken();
        platformToken.setAccessToken(token);
        PlatformLogin.login(activity, webView, platformToken, platform, requestCode);
    }

    @Override
    public void onSignInError() {
        ToastUtils.show(activity, activity.getString(R.string.login_error));
    }

    final SnsLoginProvider owner;
    final Activity activity;
    final CommonWebView webView;
    final AccountSdkPlatform platform;
    final int requestCode;
}
