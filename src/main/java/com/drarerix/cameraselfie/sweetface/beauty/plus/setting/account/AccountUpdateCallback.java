package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.AccountProfile;

/**
 * Used when an update fails, to retry once with the profile rebuilt from this account data.
 */
class AccountUpdateCallback implements com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountContract.AccountModel.AccountBeanCallback {
  final AccountLoginActivity activity;
  final AccountData accountData;

  AccountUpdateCallback(AccountLoginActivity activity, AccountData data) {
    this.activity = activity;
    this.accountData = data;
  }

  /**
   * True only when the user exists and has at least one external platform.
   */
  private boolean hasExternalPlatforms() {
    return this.accountData.getUser() != null && this.accountData.getUser().external_platforms != null && this.accountData.getUser().external_platforms.size() != 0;
  }

  @Override
  public void onUpdateSuccess(AccountProfile accountProfile) {
  }

  @Override
  public void onError(int code, String msg) {
    // With external platforms linked, the update is retried with the rebuilt profile.
    // The callback is null, so the retry happens only once.
    // Without external platforms the user is logged out.
    if (this.hasExternalPlatforms()) {
      AccountProfile profile = AccountModel.toAccountProfile(this.accountData);
      profile.setNickname(this.accountData.getUser().getScreenName());
      AccountModel.getInstance().updateAccountInfo(this.activity, profile, null);
    } else {
      AccountTokenStorage.clearToken(AccountSdk.getClientId());
    }

  }
}
