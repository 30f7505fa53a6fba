/*
 * Keeps one shared account state for the app. That state is the server user record (accountData)
 * and the profile built from it (cachedProfile), and the background tasks in this package write
 * both fields directly. refreshAccount rebuilds the profile from whichever source is present:
 * memory first, then the persisted server JSON, then the SDK login bean. loadAccountInfo sends a
 * server fetch to TaskRunner. updateAccountInfo sends an upload, or a local save in local mode.
 * The instance registers itself with EventBus when it is created.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.ResourceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.util.ApiRequest;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.QiniuUploader;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.StringUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.AccountProfile;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.SuggestedInfo;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.NetworkUtils;

import app.beauty.pref.AccountConfig;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountModel implements AccountContract.AccountModel {
  private static final String TAG = "AccountModel";
  public static final String HAS_AGREE_SCORE_TERMS_KEY = "has_agree_score_terms_of_service";
  private static final int DEFAULT_STATE = 1;
  /**
   * Created eagerly, so the constructor's EventBus registration runs once for the single instance.
   */
  private static AccountModel INSTANCE = new AccountModel();
  /**
   * Set by refreshAccount, by the upload tasks and by the server load task, and cleared by
   * clearAccount and clearCache.
   */
  AccountProfile cachedProfile;//an cached account data
  AccountData accountData;
  public static final String USERS_ACTION_PATH = "users/action";
  public static final int RESULT_SUCCESS = 0;
  /**
   * These are the source codes passed to onRefreshResult; refreshAccount writes the literals 2 and
   * 3, which equal RESULT_FROM_CACHE and RESULT_FROM_SERVER, and DEFAULT_STATE equals
   * RESULT_FROM_LOCAL.
   */
  public static final int RESULT_FROM_LOCAL = 1;
  public static final int RESULT_FROM_CACHE = 2;
  public static final int RESULT_FROM_SERVER = 3;
  public static final int RESULT_FAILED = -1;

  private AccountModel() {
    EventBus.getDefault().register(this);
  }

  /**
   * These static accessors let the task classes reach the private URL builders and the query
   * appender.
   */
  static String accessCreateUrl(AccountModel model, Context context) {
    return model.buildCreateUrl(context);
  }

  static String accessShowCurrentUrl(AccountModel model, Context context) {
    return model.buildShowCurrentUrl(context);
  }

  static String accessAppendQuery(AccountModel model, String url) {
    return model.appendQuery(url);
  }

  public static AccountModel getInstance() {
    return INSTANCE;
  }

  /**
   * Returns null when the login bean is not logged in or its user JSON parses to null; a user with
   * external platforms gets the suggested info if present, and otherwise the profile is built from
   * the user itself.
   */
  private static AccountProfile loadSuggestedProfile() {
    AccountProfile accountProfile = null;
    AccountSdkLoginConnectBean login = com.renvozo.library.account.util.AccountTokenStorage.getCachedLoginBean(AccountSdk.getClientId());
    if (com.renvozo.library.account.util.AccountTokenStorage.isLoggedIn(login)) {
      String user_ex = login.getUser_ex();
      User user = GsonHelper.getGson().fromJson(user_ex, User.class);
      if (user != null) {
        if (user.external_platforms != null && user.external_platforms.size() != 0) {
          String info = login.getSuggested_info_ex();
          SuggestedInfo suggestedInfo = GsonHelper.getGson().fromJson(info, SuggestedInfo.class);
          if (suggestedInfo != null) {
            // Only avatars that start with this plain http prefix are changed to https; other URLs
            // are kept unchanged.
            if (!TextUtils.isEmpty(suggestedInfo.getAvatar()) && suggestedInfo.getAvatar()
                .startsWith("http://lookaside")) {
              suggestedInfo.setAvatar(NetworkUtils.toHttps(suggestedInfo.getAvatar()));
            }
            Debug.b(TAG, "suggestedInfo:" + info);
            accountProfile = new AccountProfile(suggestedInfo);
          }
        }
        if (accountProfile == null) {
          accountProfile = new AccountProfile(user);
        }
      }
    }

    return accountProfile;
  }

  /**
   * Unlike clearCache, this also wipes the persisted AccountConfig data, so a later refreshAccount
   * cannot restore accountData from storage.
   */
  public void clearAccount() {
    this.cachedProfile = null;
    this.accountData = null;
    AccountConfig.clear(BaseApplication.getApplication());
  }

  /**
   * Lazy read: a null field triggers refreshAccount, which may parse the persisted server JSON, so
   * the result is still null when the user is logged out or nothing is stored.
   */
  public AccountData getAccountData() {
    if (this.accountData == null) {
      this.refreshAccount(null, false);
    }

    return this.accountData;
  }

  public String getUserId() {
    if (this.accountData == null) {
      this.refreshAccount(null, false);
    }

    // Returns an empty string rather than null when no user is available.
    return this.accountData != null && this.accountData.getUser() != null ? this.accountData.getUser().getId() : "";
  }

  public boolean isSpecialRegion() {
    // Example: a country code of "us" gives true whatever the account holds; a code of "FR" gives
    // true only if the loaded user has phone_cc 1; a null accountData or user with a non-US
    // country gives false.
    boolean isSpecialRegion = "US".equalsIgnoreCase(DeviceUtil.getCountryCode(BaseApplication.getApplication()));
    if (!isSpecialRegion && (this.accountData == null || this.accountData.getUser() == null || this.accountData.getUser().phone_cc != 1)) {
      isSpecialRegion = false;
    } else {
      isSpecialRegion = true;
    }

    return isSpecialRegion;
  }

  public void logout() {
    // The SDK token is cleared before the in-memory and persisted account state.
    AccountTokenStorage.clearToken(AccountSdk.getClientId());
    clearAccount();
  }

  private void loadAvatar(String url) {
    // Preloads through the image loader with memory caching on and all disk caching, so a later
    // display of the new avatar can come from cache.
    RequestOptions options = (new RequestOptions()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
    ImageLoader.getInstance().preloadImage(url, options);
  }

  @Override
  public boolean isLoggedIn() {
    // Any exception from the SDK check counts as logged out, which makes every caller that guards
    // on this method do nothing.
    try {
      return AccountSdk.isLogin();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private void uploadAccountInfo(Context context, AccountProfile account, AccountBeanCallback callback) {
    TaskRunner.execute(new UploadAccountInfoTask(AccountModel.this, "UploadAccountInfoTask", account, context, callback));
  }


  /**
   * A beta environment always uses the fixed beta host; otherwise the configured API host gets the
   * path. This one is package-visible because UploadAccountInfoTask calls it directly.
   */
  final String buildUpdateUrl(Context context) {
    String domain = "https://beta.api.service.example/users/update";
    if (!DebugSwitch.isBetaEnv()) {
      domain = DebugSwitch.getApiHost(context) + "/users/update";
    }
    Debug.b("Domain: " + domain);
    return domain;
  }

  private String buildCreateUrl(Context context) {
    String domain = "https://beta.api.service.example/users/create";
    if (!DebugSwitch.isBetaEnv()) {
      domain = DebugSwitch.getApiHost(context) + "/users/create";
    }
    Debug.b("Domain: " + domain);
    return domain;
  }

  private String buildShowCurrentUrl(Context context) {
    String domain = "https://beta.api.service.example/users/show_current";
    if (!DebugSwitch.isBetaEnv()) {
      domain = DebugSwitch.getApiHost(context) + "/users/show_current";
    }
    Debug.b("Domain: " + domain);
    return domain;
  }

  @Override
  public void refreshAccount(AccountContract.AccountModel.AccountResultCallback resultCallback, boolean isRefresh) {
    if (this.isLoggedIn()) {
      int profileSource;
      if (this.cachedProfile != null && !isRefresh) {
        if (resultCallback != null) {
          resultCallback.onRefreshResult(RESULT_SUCCESS, this.cachedProfile);
        }
      } else {
        profileSource = DEFAULT_STATE;
        // With accountData already in memory, profileSource keeps DEFAULT_STATE, and
        // toAccountProfile may still pull the suggested profile for an unregistered user with
        // platforms.
        if (this.accountData != null && this.accountData.getUser() != null) {
          this.cachedProfile = toAccountProfile(this.accountData);
        } else if (!TextUtils.isEmpty(AccountConfig.getServerData(BaseApplication.getApplication()))) {
          String data = AccountConfig.getServerData(BaseApplication.getApplication());

          try {
            // The parsed record replaces accountData, and toAccountProfile gives null when it has
            // no user, which sends control to the fallback below.
            this.accountData = GsonHelper.getGson().fromJson(data, AccountData.class);
            this.cachedProfile = toAccountProfile(this.accountData);
            profileSource = 2;
          } catch (Exception e) {
            Debug.c(e);
            profileSource = RESULT_FAILED;
          }
        } else {
          profileSource = RESULT_FAILED;
        }

        // After this block cachedProfile is never null, so a callback always gets a profile
        // object, even on failure.
        if (this.cachedProfile == null) {
          this.cachedProfile = loadSuggestedProfile();
          if (this.cachedProfile != null) {
            profileSource = 3;
          } else {
            this.cachedProfile = new AccountProfile();
            profileSource = RESULT_FAILED;
          }
        }

        if (resultCallback != null) {
          resultCallback.onRefreshResult(profileSource, this.cachedProfile);
        }
      }
    }

  }

  private String appendQuery(String url) {
    if (!TextUtils.isEmpty(url)) {
      // The fixed query string is added only to a non-empty URL, and a null or empty input is
      // returned as it is.
      url = url + "?soft_id=104&app_ver=1";
    }

    return url;
  }

  public void clearCache() {
    if (this.accountData != null) {
      this.accountData = null;
    }

    if (this.cachedProfile != null) {
      this.cachedProfile = null;
    }

  }

  /**
   * Local-mode save. Numeric profile fields become strings by concatenation, so 0 is stored as
   * "0". The empty AccountData gets its user in UploadUserInfoTask.
   */
  private void uploadUserInfo(Context context, AccountProfile account, AccountContract.AccountModel.AccountBeanCallback callback) {
    final AccountData data = new AccountData();
    User user = new User();
    user.setScreenName(account.getScreenName());
    user.setGender("" + account.getGender());
    user.setBirthDate(account.getBirthDate());
    user.setCountryId("" + account.getCountryId());
    user.setProvinceId("" + account.getProvinceId());
    user.setCityId("" + account.getCityId());
    user.setRace(account.getRace());
    user.setSkinTone(account.getSkinTone());
    TaskRunner.executeTask(new UploadUserInfoTask(AccountModel.this, "uploadAccountInfo", account, context, user, data, callback));
  }

  /**
   * Returns null for a null record or a record without a user, and an unregistered user with
   * linked external platforms is given the login-bean suggestion when one exists.
   */
  public static AccountProfile toAccountProfile(AccountData accountData) {
    AccountProfile accountProfile = null;
    if (accountData != null && accountData.getUser() != null) {
      if (!accountData.isRegistered() && accountData.getUser().external_platforms != null && accountData.getUser().external_platforms.size() != 0) {
        accountProfile = loadSuggestedProfile();
      }

      if (accountProfile == null) {
        accountProfile = new AccountProfile(accountData.getUser());
      }
    }

    return accountProfile;
  }

  @Override
  public void updateAccountInfo(Context context, AccountProfile account, AccountBeanCallback callback) {
    // A null profile is ignored and the callback is never called.
    if (account != null) {
      // An empty screen name is rejected with RESULT_FAILED before any upload or local save.
      if (TextUtils.isEmpty(account.getScreenName())) {
        if (callback != null) {
          callback.onError(RESULT_FAILED, ResourceUtils.getString2(R.string.nick_name_no_empty));
        }

      } else if (AiPortraitGate.isLocalMode(context)) {
        uploadUserInfo(context, account, callback);
      } else {
        // A non-empty avatar that is not an http or https URL is treated as a local file and
        // uploaded first. Only an http or https result replaces it. The account upload runs either
        // way, and UploadAccountInfoTask sends no avatar that is not an http or https URL.
        if (!URLUtil.isHttpUrl(account.getAvatar()) && !URLUtil.isHttpsUrl(account.getAvatar()) && !TextUtils.isEmpty(account.getAvatar())) {
          QiniuUploader.fetchUploadToken(QiniuUploader.AVATAR_TYPE, account.getAvatar(), (s, error) -> {
            if (URLUtil.isHttpUrl(s) || URLUtil.isHttpsUrl(s)) {
              AccountModel.this.loadAvatar(s);
              account.setAvatar(s);
             }

            AccountModel.this.uploadAccountInfo(context, account.clone(), callback);
          });
        } else {
          this.uploadAccountInfo(context, account.clone(), callback);
        }
      }
    }
  }

  /**
   * Loads the state when needed, then uploads the cached profile only for an unregistered account,
   * which sends it to the create endpoint with no callback.
   */
  public void syncAccount(Context context) {
    if (this.isLoggedIn()) {
      if (this.cachedProfile == null || this.accountData == null) {
        this.refreshAccount(null, false);
      }

      if (this.cachedProfile != null && this.accountData != null && !this.accountData.isRegistered()) {
        this.uploadAccountInfo(context, this.cachedProfile, null);
      }
    }
  }

  @Subscribe(
      threadMode = ThreadMode.MAIN
  )
  public void onLogoutEvent(com.renvozo.library.account.holder.ActivityWrapper event) {
    // Runs on the main thread and finishes the activity carried by the event; an event without an
    // activity is ignored.
    if (event != null && event.activity != null) {
      Activity a = event.activity;
      a.finish();
    }

  }

  @Subscribe(
      threadMode = ThreadMode.ASYNC
  )
  public void onEvent(com.renvozo.library.account.event.LoginCloseEvent event) {
  }

  @Override
  public void loadAccountInfo(Context context, AccountInfoCallback callback) {
    Debug.h(TAG, "loadServerAccountData");
    // The fetch runs through TaskRunner, and the result reaches the callback from inside the task,
    // on success or on error.
    TaskRunner.execute(new LoadServerAccountDataTask(AccountModel.this, "LoadServerAccountDataTask", context, callback));
  }

  @Override
  public User getUser() {
    if (this.accountData == null) {
      this.refreshAccount(null, false);
    }

    // Null when the user is logged out or no record could be loaded from memory or storage.
    return this.accountData != null ? this.accountData.getUser() : null;
  }

  public void reportAction(String actionKey) {
    // Skipped in local mode; otherwise the action key and access token, with null mapped to an
    // empty string, are posted with no result callbacks.
    if (!AiPortraitGate.isLocalMode(BaseApplication.getApplication())) {
      Map<String, String> params = new HashMap<>(8);
      params.put("access_token", StringUtils.nullToEmpty(AccountSdk.getAccessToken()));
      params.put("action_key", actionKey);
      ApiRequest.post(USERS_ACTION_PATH, params, null, null);
    }
  }
}
