/*
 * Passes a Google sign-in token to the account SDK's platform login for the login activity, and
 * shows a toast when sign-in reports an error.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.library.account.open.PlatformLogin;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class GoogleLoginCallback implements GoogleSignInHelper.GoogleSignInCallback {
  final AccountLoginActivity activity;

  GoogleLoginCallback(AccountLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSignInFailed(String reason) {
    Log.d("AccountLoginActivity", "onConnectionFailed: " + reason);
  }

  @Override
  public void onSignInSuccess(String token) {
    // the token itself is not logged
    Debug.b("debug log", "onLoginSucess");
    // An empty or null token ends the flow quietly, with no toast and no SDK login.
    if (TextUtils.isEmpty(token)) {
      return;
    }
    PlatformToken oauth = new PlatformToken();
    oauth.setAccessToken(token);
    // The SDK login is told the token comes from the GOOGLE platform.
    PlatformLogin.login(activity, oauth, AccountSdkPlatform.GOOGLE);
  }

  @Override
  public void onSignInError() {
    Log.d("AccountLoginActivity", "onLoginFailed: ");
    // Only onSignInError tells the user; onSignInFailed just writes to the log.
    ToastUtils.show(activity, activity.getString(R.string.login_error));
  }
}
