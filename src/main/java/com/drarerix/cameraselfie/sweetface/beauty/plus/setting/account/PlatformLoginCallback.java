/*
 * Passes a platform sign-in token to the account SDK login. The web view, platform and request
 * code given at construction go with it, and failures and errors show toasts.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.app.Activity;

import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.library.account.open.PlatformLogin;
import com.renvozo.webview.core.CommonWebView;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class PlatformLoginCallback implements GoogleSignInHelper.GoogleSignInCallback {
  final SnsLoginProvider owner;
  final Activity activity;
  final CommonWebView webView;
  final AccountSdkPlatform platform;
  final int requestCode;

  PlatformLoginCallback(SnsLoginProvider owner, Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode) {
    this.owner = owner;
    this.activity = activity;
    this.webView = webView;
    this.platform = platform;
    this.requestCode = requestCode;
  }

  @Override
  public void onSignInFailed(String reason) {
    // The reason is not shown; both failure kinds show fixed string resources.
    ToastUtils.show(activity, activity.getString(R.string.connect_fail));
  }

  @Override
  public void onSignInSuccess(String token) {
    // Unlike GoogleLoginCallback, the token is not checked for emptiness, so it is passed to the
    // SDK as received.
    PlatformToken platformToken = new PlatformToken();
    platformToken.setAccessToken(token);
    PlatformLogin.login(activity, webView, platformToken, platform, requestCode);
  }

  @Override
  public void onSignInError() {
    ToastUtils.show(activity, activity.getString(R.string.login_error));
  }
}
