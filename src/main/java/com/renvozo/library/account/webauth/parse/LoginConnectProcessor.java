/*
 * Handles the web login-connect command. It takes the "data" payload, parses it into a
 * login-connect bean, and sends a signed grant request that exchanges the web session's access
 * token for tokens of this app's client. The response arrives in LoginConnectCallback. On success
 * it copies the granted tokens into the bean and adds suggested info, user and module-client
 * tokens from the raw payload. It then saves the user history and the login info and notifies the
 * web account listener. processJson only reports whether a request was started, not whether the
 * login succeeded.
 */
package com.renvozo.library.account.webauth.parse;

import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.bean.AccountModuleClientBean;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.bean.AccountSdkRefreshTokenBean;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.open.OnWebAccountListener;
import com.renvozo.library.account.util.AccountCache;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.renvozo.library.account.util.ApiRequestUtils;
import com.renvozo.library.account.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * description: web network request protocol parser
 */
public class LoginConnectProcessor extends SchemeProcessor {

    private static final String KEY_DATA = "data";

    private static final String KEY_SUGGESTED_INFO = "suggested_info";

    private static final String KEY_USER = "user";

    private static final String KEY_ID = "id";

    private static final String KEY_SCREEN_NAME = "screen_name";

    private static final String KEY_AVATAR = "avatar";

    private static final String KEY_PHONE = "phone";

    private static final String KEY_PHONE_CC = "phone_cc";

    private static final String KEY_EMAIL = "email";

    /**
     * These public keys name the fields of each module-client entry that parseModuleClients reads.
     */
    public static final String KEY_MODULE_CLIENT_TOKEN = "module_client_token";

    public static final String KEY_ACCESS_TOKEN="access_token";

    public static final String KEY_EXPIRES_AT = "expires_at";

    public static final String KEY_REFRESH_TOKEN = "refresh_token";

    public static final String KEY_REFRESH_EXPIRES_AT = "refresh_expires_at";

    @Override
    public boolean processJson(JSONObject json) {
        if (null == json) {
            return false;
        }
        // If "data" holds a nested object, optString returns its JSON text, so both the string and
        // the object form reach the parser.
        String data = json.optString(KEY_DATA);
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        handleLoginConnected(data);
        return true;
    }

    private void handleLoginConnected(String data) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logInfo(">>>>> dealJsWithAction -> web post loginConnected");
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        AccountSdkLoginConnectBean connectBean = JsonUtils.fromJsonClass(data, AccountSdkLoginConnectBean.class);
        // Without a web access token, no request is sent. The only trace is a log line when debug
        // logging is on.
        if (connectBean == null || TextUtils.isEmpty(connectBean.getAccess_token())) {
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.logError(">>>>> dealJsWithAction failed ! connectBean is null or token is empty ");
            }
            return;
        }
        HttpRequest request = new HttpRequest();
        request.setUrl(AccountSdk.getHost() + ApiRequestUtils.grantByClientPath);
        // The web session's token authenticates the call, and the common parameters are built for
        // the web client's id.
        request.addHeader("Access-Token", connectBean.getAccess_token());
        HashMap<String, String> map = ApiRequestUtils.buildCommonParams(connectBean.getClient_id());
        // The target client id and secret are put into the map before it is handed to
        // addSignedParams, so the grant is requested for this app's client.
        map.put("to_grant_client_id", AccountSdk.getClientId());
        map.put("to_grant_client_secret", AccountSdk.getClientSecret());
        ApiRequestUtils.addSignedParams(request, false, connectBean.getAccess_token(), map);
        // The request runs asynchronously. The callback keeps both the raw string and the parsed
        // bean, because user and module data are read again from the raw JSON.
        ApiRequestUtils.getHttpClient().enqueue(request, new LoginConnectCallback(data, connectBean));
    }


    private static class LoginConnectCallback extends StringCallback {
        /**
         * Compared with the bean's is_register value to choose between the register and the login
         * callback.
         */
        private static final int REGISTERED = 1;
        private AccountSdkLoginConnectBean loginBean;
        private String rawData;

        private LoginConnectCallback(String data, AccountSdkLoginConnectBean loginConnectBean) {
            this.loginBean = loginConnectBean;
            this.rawData = data;
        }

        @Override
        public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseString) {
            // Only status 200 is handled. Any other status, like onError, ends the flow without
            // notifying the listener.
            if (statusCode == 200) {
                AccountSdkRefreshTokenBean accountBean = null;
                AccountSdkRefreshTokenBean.ResponseBean responseBean = null;
                JSONObject loginConnectData = null;
                // A parse failure in either step leaves that variable null, and the null check
                // below skips saving.
                try {
                    accountBean = JsonUtils.fromJsonClass(responseString, AccountSdkRefreshTokenBean.class);
                    loginConnectData = new JSONObject(rawData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (accountBean != null) {
                    responseBean = accountBean.getResponse();
                    AccountSdkRefreshTokenBean.MetaBean metaBean = accountBean.getMeta();
                    // The grant is rejected when meta carries a non-zero code, the response body
                    // is missing, or the server asks for a phone number. If accountBean itself is
                    // null, responseBean stays null and the block below is skipped.
                    if ((metaBean != null && metaBean.getCode() != 0) ||
                            responseBean == null ||
                            responseBean.isNeed_phone()) {
                        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                            AccountSdkLog.logError(">>>>> web data change error:" + responseString);
                        }
                        return;
                    }
                }
                if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                    AccountSdkLog.logInfo("TokenResponseCallback");
                }
                if (loginConnectData != null && responseBean != null) {
                    // The web tokens in the bean are overwritten with the ones granted for this
                    // app, so the saved login uses this client's credentials.
                    loginBean.setAccess_token(responseBean.getAccess_token());
                    loginBean.setRefresh_time(responseBean.getRefresh_time());
                    loginBean.setExpires_at(responseBean.getExpires_at());
                    loginBean.setRefresh_token(responseBean.getRefresh_token());
                    loginBean.setRefresh_expires_at(responseBean.getRefresh_expires_at());

                    // Both objects are optional, and an absent one simply leaves that part of the
                    // bean unset.
                    JSONObject jsonObject = loginConnectData.optJSONObject(KEY_SUGGESTED_INFO);
                    JSONObject jsonUser = loginConnectData.optJSONObject(KEY_USER);
                    if (jsonObject != null) {
                        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                            AccountSdkLog.logInfo("TokenResponseCallback : web post suggestedInfo：" + jsonObject.toString());
                        }
                        loginBean.setSuggested_info_ex(jsonObject.toString());
                    }
                    if (jsonUser != null) {
                        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                            AccountSdkLog.logInfo("TokenResponseCallback : web post user：" + jsonUser.toString());
                        }
                        String uid = jsonUser.optString(KEY_ID);
                        loginBean.setUser_ex(jsonUser.toString());
                        loginBean.setId_ex(uid);
                        AccountSdkUserHistoryBean historyBean = new AccountSdkUserHistoryBean();
                        historyBean.setUid(uid);
                        historyBean.setAvatar(jsonUser.optString(KEY_AVATAR));
                        historyBean.setScreen_name(jsonUser.optString(KEY_SCREEN_NAME));
                        String phoneCC = null;
                        // isNull is true for an absent key and for JSON null. Without the check,
                        // optString would turn a JSON null into the literal text "null".
                        if (!jsonUser.isNull(KEY_PHONE_CC)) {
                            phoneCC = jsonUser.optString(KEY_PHONE_CC);
                        }
                        String phone = null;
                        if (!jsonUser.isNull(KEY_PHONE)) {
                            phone = jsonUser.optString(KEY_PHONE);
                        }
                        String email = null;
                        if (!jsonUser.isNull(KEY_EMAIL)) {
                            email = jsonUser.optString(KEY_EMAIL);
                        }
                        historyBean.setPlatform(loginBean.getPlatform());
                        historyBean.setPhone_cc(phoneCC);
                        historyBean.setEmail(email);
                        historyBean.setPhone(phone);
                        AccountCache.saveHistoryUser(historyBean);
                    }
                    // Module clients are parsed before saveLoginInfo so they are stored with the
                    // same login record, keyed by this app's client id.
                    loginBean.setModuleClients(parseModuleClients(loginConnectData));
                    AccountTokenStorage.saveLoginInfo(loginBean, AccountSdk.getClientId());
                    OnWebAccountListener listener = AccountSdk.getOnWebAccountListener();
                    if (listener != null) {
                        listener.onAccountChanged();
                        // onAccountChanged always fires first. Then is_register == 1 triggers
                        // onRegisterSuccess, and any other value triggers onLoginSuccess.
                        if (REGISTERED == loginBean.getIs_register()) {
                            listener.onRegisterSuccess();
                        } else {
                            listener.onLoginSuccess();
                        }
                    } else {
                        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                            AccountSdkLog.logError("TokenResponseCallback failed ! OnWebAccountListener is null ");
                        }
                    }
                }
            }

        }

        @Override
        public void onError(HttpRequest request, Exception e) {
        }
    }

    /**
     * Each non-empty key of the module_client_token object becomes a client id, and its object
     * value supplies the tokens and expiry times. For
     * {"abc":{"access_token":"t","expires_at":100}}, this gives one bean with client_id abc,
     * access t, refresh null, expires 100 and refresh_expires 0. When the object is absent, an
     * empty list is returned.
     */
    public static ArrayList<AccountModuleClientBean> parseModuleClients(JSONObject data) {
        JSONObject moduleClientObj = data.optJSONObject(KEY_MODULE_CLIENT_TOKEN);
        ArrayList<AccountModuleClientBean> moduleClientBeans = new ArrayList<>();
        if (null != moduleClientObj) {
            Iterator<String> iterator = moduleClientObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    AccountModuleClientBean bean = new AccountModuleClientBean();
                    JSONObject object_module = moduleClientObj.optJSONObject(key);
                    bean.setClient_id(key);
                    // The null fallback keeps a missing token as null rather than an empty string.
                    bean.setAccess_token(object_module.optString(KEY_ACCESS_TOKEN, null));
                    bean.setRefresh_token(object_module.optString(KEY_REFRESH_TOKEN, null));
                    bean.setExpires_at(object_module.optLong(KEY_EXPIRES_AT, 0));
                    bean.setRefresh_expires_at(object_module.optLong(KEY_REFRESH_EXPIRES_AT, 0));
                    moduleClientBeans.add(bean);
                }
            }
        }
        return moduleClientBeans;
    }

}
