/*
 * Sends a profile to the server from TaskRunner. It uses the update endpoint for a registered
 * account and the create endpoint otherwise. On a zero code the server record and its JSON replace
 * the model's state, the sent profile becomes the cached profile, and any callback hears of
 * success. Errors reach the callback only when one was given.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.ResourceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.util.CommonParams;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.AccountProfile;

import app.beauty.pref.AccountConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UploadAccountInfoTask extends NamedTask {
  final AccountModel owner;
  final AccountProfile account;
  final Context context;
  /**
   * May be null; syncAccount passes none, and every use below is guarded.
   */
  final AccountContract.AccountModel.AccountBeanCallback callback;

  UploadAccountInfoTask(AccountModel owner, String name, AccountProfile account, Context context,
      AccountContract.AccountModel.AccountBeanCallback callback) {
    super(name);
    this.owner = owner;
    this.account = account;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void run() {
    Map<String, String> map = new HashMap<>(16);
    String accessToken = AccountSdk.getAccessToken();
    map.put("access_token", accessToken);
    map.put("screen_name", account.getScreenName());
    // Only http or https avatars are sent, so a local path that was not uploaded is dropped from
    // the request.
    if (URLUtil.isHttpUrl(account.getAvatar()) || URLUtil.isHttpsUrl(account.getAvatar())) {
      map.put("avatar", account.getAvatar());
    }

    // Gender 0 counts as unset and is left out; for example 2 is sent as "2".
    String gender = account.getGender() == 0 ? "" : "" + account.getGender();
    if (!TextUtils.isEmpty(gender)) {
      map.put("gender", gender);
    }

    String birthDate = account.getBirthDate();
    if (!TextUtils.isEmpty(birthDate)) {
      map.put("birth_date", birthDate);
    }

    // Zero country, province and city ids are left out one by one, so a city can be sent without a
    // province.
    if (account.getCountryId() != 0) {
      map.put("country_id", "" + account.getCountryId());
    }

    if (account.getProvinceId() != 0) {
      map.put("province_id", "" + account.getProvinceId());
    }

    if (account.getCityId() != 0) {
      map.put("city_id", "" + account.getCityId());
    }

    // Race and skin tone are always sent, including as "0" or "null" when the getters return
    // those.
    map.put("race", "" + account.getRace());
    map.put("skin_tone", "" + account.getSkinTone());
    String upload_url;
    // A null accountData also goes to the create endpoint, as an unregistered account does.
    if (owner.accountData != null && owner.accountData.isRegistered()) {
      upload_url = owner.buildUpdateUrl(context);
    } else {
      upload_url = AccountModel.accessCreateUrl(owner, context);
    }

    Debug.h("AccountModel", "upload_url:" + upload_url + "---" + (owner.accountData != null ? owner.accountData.isRegistered() : "null"));

    String url = AccountModel.accessAppendQuery(owner, upload_url);
    // The parameters are built with the bare endpoint URL, without the appended query string.
    HttpRequest request = new HttpRequest("POST", url, CommonParams.getHeaders(), CommonParams.buildParams(upload_url, map));

    try {
      HttpResponse response = HttpClientManager.getInstance().execute(request);
      if (response != null) {
        String result = response.getString();
        Debug.d("AccountModel", "upload_result:" + result);
        JSONObject jsonObject = new JSONObject(result);
        int code = jsonObject.getInt("code");
        AccountData accountData;
        String data;
        if (code == 0) {
          data = jsonObject.getString("data");
          accountData = GsonHelper.getGson().fromJson(data, AccountData.class);
          // The model takes the server's record but keeps the submitted profile as cachedProfile,
          // not one rebuilt from the response.
          owner.accountData = accountData;
          AccountConfig.setServerData(BaseApplication.getApplication(), data);
          owner.cachedProfile = account;
          if (callback != null) {
            callback.onUpdateSuccess(account);
          }
        } else {
          data = jsonObject.getString("msg");
          if (callback != null) {
            callback.onError(code, data);
          }
        }
      } else if (callback != null) {
        // A null response and any exception, including JSON parse errors, give RESULT_FAILED with
        // the network error string.
        callback.onError(AccountModel.RESULT_FAILED, ResourceUtils.getString2(R.string.error_network));
      }
    } catch (Exception e) {
      Debug.c(e);
      if (callback != null) {
        callback.onError(AccountModel.RESULT_FAILED, ResourceUtils.getString2(R.string.error_network));
      }
    }

  }
}
