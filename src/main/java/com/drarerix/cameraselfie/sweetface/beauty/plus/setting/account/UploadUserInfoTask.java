/*
 * Saves a profile locally in local mode, with no network. It copies a new avatar file to the app's
 * avatar path and persists the AccountData JSON. It then makes that data the model's state and
 * reports success.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.AccountProfile;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import app.beauty.pref.AccountConfig;

import java.io.IOException;

class UploadUserInfoTask extends NamedTask {
  final AccountModel owner;
  final AccountProfile account;
  final Context context;
  final User user;
  final AccountData data;
  /**
   * Must be non-null, because run calls it without a check.
   */
  final AccountContract.AccountModel.AccountBeanCallback callback;

  UploadUserInfoTask(AccountModel owner, String localName, AccountProfile account, Context context, User user, AccountData data,
      AccountContract.AccountModel.AccountBeanCallback callback) {
    super(localName);
    this.owner = owner;
    this.account = account;
    this.context = context;
    this.user = user;
    this.data = data;
    this.callback = callback;
  }

  @Override
  public void run() {
    // The copy is skipped when the avatar is empty or already at the destination path, and then
    // the user keeps no avatar.
    if (!TextUtils.isEmpty(account.getAvatar())) {
      String destPath = AppPaths.getAvatarPath(context);
      if (!account.getAvatar().equals(destPath)) {
        try {
          // keeps the IOException catch reachable
          if (false) {
            throw new IOException();
          }

          FileUtils.copyFile(account.getAvatar(), destPath);
          user.setAvatar(destPath);
        } catch (IOException e) {
          // A failed copy is only logged, the user's avatar stays unset and the save still goes
          // ahead.
          Debug.c(e);
        }
      }
    }

    data.setUser(user);
    AccountConfig.setServerData(context, com.renvozo.webview.utils.GsonHelper.getGson().toJson(data));
    // Only the persisted user gets the copied path, while cachedProfile keeps the profile's
    // original avatar path.
    owner.accountData = data;
    owner.cachedProfile = account;
    // Success is always reported, even when the avatar copy failed.
    callback.onUpdateSuccess(account);
  }
}
