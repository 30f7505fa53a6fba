/*
 * Handles the result of a server account load for the login screen. An unregistered account that
 * has a user is passed on to the activity. Each entry of the user's action_key map whose value is
 * "1" is recorded as a flag in AccountConfig. A load error clears the stored token for the SDK
 * client id.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.drarerix.came.statistics.AnalyticsAgent;

import app.beauty.pref.AccountConfig;

import java.util.Iterator;
import java.util.Map;

class AccountDataCallback implements AccountContract.AccountModel.AccountInfoCallback {

  final AccountLoginActivity activity;

  AccountDataCallback(AccountLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAccountLoaded(AccountData data) {
    // Registered accounts, and results with no user, are not passed on to the activity, but their
    // action keys are still processed below.
    if (!data.isRegistered()) {
      if (data.getUser() != null) {
        activity.onAccountLoaded(data);
      }
    }

    if (data.getUser() != null && data.getUser().action_key != null && !data.getUser()
        .action_key.isEmpty()) {
      Iterator<Map.Entry<String, String>> iterator = data.getUser().action_key.entrySet()
          .iterator();

      while (iterator.hasNext()) {
        Map.Entry<String, String> entry = iterator.next();
        // The comparison ignores case, and any other value, including null, leaves that key
        // unflagged.
        if ("1".equalsIgnoreCase(entry.getValue())) {
          AccountConfig.setFlagAndMark(activity, entry.getKey(), true, false);
        }
      }
    }

    AnalyticsAgent.stub();
  }

  @Override
  public void onError(int code, String message) {
    // The code and message are ignored, so every error leads to the same token clearing.
    AccountTokenStorage.clearToken(AccountSdk.getClientId());
  }
}
