/*
 * Fetches the current user from the show_current endpoint with the SDK access token. On a zero
 * code it replaces the AccountModel state with the returned record, rebuilds the cached profile,
 * reports the record and persists the raw JSON. Any other outcome is reported through onError.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.content.Context;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.util.CommonParams;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.pref.AccountConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LoadServerAccountDataTask extends NamedTask {
  final AccountModel owner;
  final Context context;
  /**
   * Must be non-null, because every path in run calls it without a check.
   */
  final AccountContract.AccountModel.AccountInfoCallback callback;

  LoadServerAccountDataTask(AccountModel owner, String name, Context context, AccountContract.AccountModel.AccountInfoCallback callback) {
    super(name);
    this.owner = owner;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void run() {
    Map<String, String> map = new HashMap<>(8);
    String accessToken = AccountSdk.getAccessToken();
    map.put("access_token", accessToken);
    // only the keys are logged, the token stays out of the log
    Debug.h("AccountModel", "params:" + map.keySet());

    // The bare path goes into the common parameter builder, and only the request URL gets the
    // query string.
    String path = AccountModel.accessShowCurrentUrl(owner, context);
    String url = AccountModel.accessAppendQuery(owner, path);
    HttpRequest request = new HttpRequest("POST", url, CommonParams.getHeaders(), CommonParams.buildParams(path, map));

    try {
      HttpResponse response = HttpClientManager.getInstance().execute(request);
      if (response != null) {
        String result = response.getString();
        Debug.d("AccountModel", "load_server_data:" + result);
        JSONObject jsonObject = new JSONObject(result);
        // A missing code or data field throws JSONException, which the catch below turns into
        // onError(-1, "").
        int code = jsonObject.getInt("code");
        AccountData accountData;
        String data;
        if (code == 0) {
          data = jsonObject.getString("data");
          accountData = GsonHelper.getGson().fromJson(data, AccountData.class);
          // Local and persisted account state is replaced only once the server has answered, so a
          // failed load keeps the cached account.
          this.owner.clearAccount();
          // accountData is set right after clearAccount. refreshAccount(null, true) then rebuilds
          // cachedProfile from this record, with source 1, rather than from storage.
          owner.accountData = accountData;
          owner.refreshAccount(null, true);
          // If the callback throws, the catch below also calls onError, and the raw JSON is then
          // not persisted.
          callback.onAccountLoaded(owner.accountData);
          // clearAccount wiped the persisted data, so storage stays empty until this write.
          AccountConfig.setServerData(BaseApplication.getApplication(), data);
        } else {
          data = jsonObject.getString("msg");
          callback.onError(code, data);
        }
      } else {
        // A null response and any exception are both reported as RESULT_FAILED with an empty
        // message.
        callback.onError(AccountModel.RESULT_FAILED, "");
      }
    } catch (Exception e) {
      Debug.c(e);
      callback.onError(AccountModel.RESULT_FAILED, "");
    }

  }
}
