/*
 * Turns a login-success JSON string into a stored login session and announces it on the default
 * EventBus. handleLoginSuccess builds an AccountSdkLoginConnectBean, holding only the platform for
 * SSO logins and parsed from the string otherwise. It copies suggested_info and user data into the
 * bean and fills per-client tokens. It saves the result through AccountTokenStorage and
 * AccountCache, then posts ActivityStrings or ActivityStringPairAlt. Module client tokens are read
 * either from a module_client_token map keyed by client id or, for SSO, from the top-level fields
 * of a single client.
 */
package com.renvozo.library.account.util;

import android.app.Activity;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountModuleClientBean;
import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.bean.AccountSdkLoginSuccessBean;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.holder.ActivityStringPairAlt;
import com.renvozo.library.account.holder.ActivityStrings;
import com.renvozo.library.account.open.AccountSdk;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSdkLoginSuccessUtil {

    /**
     * For connectType, SSO reads tokens from the top level of the JSON, and any other value parses
     * the module_client_token map.
     */
    public static final int TYPE_SDK_LOGIN = 0;
    public static final int TYPE_SSO_LOGIN = 1;
    /**
     * For action, any value other than RESULT_BIND posts ActivityStrings.
     */
    public static final int RESULT_LOGIN = 1;
    public static final int RESULT_BIND = 2;

    private static final String SUGGESTED_INFO_KEY = "suggested_info";
    private static final String USER_KEY = "user";
    public static final String MODULE_CLIENT_TOKEN_KEY = "module_client_token";
    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String EMPTY_KEY = "";
    public static final String EXPIRES_AT_KEY = "expires_at";
    public static final String REFRESH_TOKEN_KEY = "refresh_token";
    public static final String REFRESH_EXPIRES_AT_KEY = "refresh_expires_at";

    public static void handleLoginSuccess(Activity activity, int connectType, String platform, String successLoginAction, int action) {

        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("AccountSdkLoginSuccessUtil successLoginAction");
        }

        AccountSdkLoginConnectBean connectBean;

        if (connectType == TYPE_SSO_LOGIN) {
            connectBean = new AccountSdkLoginConnectBean();
            connectBean.setPlatform(platform);
        } else {
            connectBean = JsonUtils.fromJsonClass(successLoginAction, AccountSdkLoginConnectBean.class);
        }

        JSONObject jsonObject = null;

        // Returns with nothing saved or posted when the bean could not be built or the string is
        // null or empty; an SSO login always has a bean, so only the string check applies there.
        if (connectBean == null || TextUtils.isEmpty(successLoginAction)) {
            return;
        }

        // Text that is not a JSON object leaves jsonObject null; the storing block below is
        // skipped, but an event is still posted with the raw string.
        JSONObject jsonObjectTemp = null;
        try {
            jsonObjectTemp = new JSONObject(successLoginAction);
        } catch (JSONException e) {
            jsonObjectTemp = null;
        }
        if (jsonObjectTemp != null) {
            jsonObject = jsonObjectTemp;
        } else {
            jsonObject = null;
        }

        JSONObject suggestInfoJson = null;

        if (jsonObject != null) {
            suggestInfoJson = jsonObject.optJSONObject(SUGGESTED_INFO_KEY);
            if (null != suggestInfoJson) {
                if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                    AccountSdkLog.logDebug("AccountSdkLoginSuccessUtil suggestedInfo："
                            + suggestInfoJson.toString());
                }
                // Kept on the bean as JSON text, not as parsed fields.
                connectBean.setSuggested_info_ex(suggestInfoJson.toString());
            }

            JSONObject userJson = jsonObject.optJSONObject(USER_KEY);
            if (null != userJson) {
                String
                        uid =
                        userJson.optString(EMPTY_KEY);
                connectBean.setUser_ex(userJson.toString());
                connectBean.setId_ex(uid);

                // Every login whose JSON has a user object also records that user in the history
                // list.
                saveUserHistory(userJson, connectBean.getPlatform());

            }

            if (connectType == TYPE_SSO_LOGIN) {
                // The SSO bean starts empty, so the token and expiry come from top-level fields;
                // absent fields become empty text and 0.
                connectBean.setAccess_token(jsonObject.optString(ACCESS_TOKEN_KEY));
                connectBean.setWebview_token(jsonObject.optString(EMPTY_KEY));
                connectBean.setExpires_at(jsonObject.optLong(EXPIRES_AT_KEY));

                // parseSingleModuleClient returns null when client_id is missing, which leaves the
                // bean's module client list null.
                connectBean.setModuleClients(parseSingleModuleClient(jsonObject));
            } else {
                connectBean.setModuleClients(parseModuleClients(jsonObject));
            }

            // Saved before keepLoginSuccessInfo, which parses the same string again into a
            // separate bean for AccountCache.
            AccountTokenStorage.saveLoginInfo(connectBean, AccountSdk.getClientId());
            keepLoginSuccessInfo(successLoginAction);
        }

        // Reached even when the string was not a JSON object, so subscribers get the platform and
        // the raw success string either way.
        if (action == RESULT_LOGIN) {
            EventBus.getDefault().post(new ActivityStrings(activity, connectBean.getPlatform(),
                    successLoginAction));
        } else if (action == RESULT_BIND) {
            EventBus.getDefault().post(new ActivityStringPairAlt(activity, connectBean.getPlatform(),
                    successLoginAction));
        } else {
            EventBus.getDefault().post(new ActivityStrings(activity, connectBean.getPlatform(),
                    successLoginAction));
        }


    }

    /**
     * Builds one AccountModuleClientBean for each non-empty key of module_client_token, in
     * JSONObject key order. For
     * {"module_client_token":{"abc":{"access_token":"t","expires_at":5}}} this gives one bean with
     * client_id abc, access_token t, refresh_token null, expires_at 5 and refresh_expires_at 0. A
     * missing map gives an empty list, never null.
     */
    public static ArrayList<AccountModuleClientBean> parseModuleClients(JSONObject jsonObject) {
        JSONObject tokenJson = jsonObject.optJSONObject(MODULE_CLIENT_TOKEN_KEY);

        ArrayList<AccountModuleClientBean> moduleClients = new ArrayList<>();
        if (tokenJson != null) {
            Iterator<String> iterator = tokenJson.keys();
            String clientId = null;
            while (iterator.hasNext()) {
                clientId = iterator.next();
                if (!TextUtils.isEmpty(clientId)) {
                    AccountModuleClientBean tokenBean = new AccountModuleClientBean();
                    // Each value under a client id must be a JSON object, because its fields are
                    // read straight from moduleClient.
                    JSONObject moduleClient = tokenJson.optJSONObject(clientId);
                    tokenBean.setClient_id(clientId);
                    tokenBean.setAccess_token(moduleClient.optString(ACCESS_TOKEN_KEY, null));
                    tokenBean.setRefresh_token(moduleClient.optString(REFRESH_TOKEN_KEY, null));
                    tokenBean.setExpires_at(moduleClient.optLong(EXPIRES_AT_KEY, 0));
                    tokenBean.setRefresh_expires_at(
                            moduleClient.optLong(REFRESH_EXPIRES_AT_KEY, 0));
                    moduleClients.add(tokenBean);
                }
            }
        }

        return moduleClients;

    }

    /**
     * Copies user fields into an AccountSdkUserHistoryBean and saves it with
     * AccountCache.saveHistoryUser. phone_cc, email and phone become null when absent or JSON
     * null, since isNull is true in both cases, while avatar and screen_name fall back to empty
     * text. brand must not be null because equals is called on it.
     */
    public static void saveUserHistory(JSONObject jsonObject, String brand) {
        AccountSdkUserHistoryBean accountSdkUserHistoryBean = new AccountSdkUserHistoryBean();
        accountSdkUserHistoryBean.setUid(jsonObject.optString(EMPTY_KEY));
        accountSdkUserHistoryBean.setAvatar(jsonObject.optString("avatar"));
        accountSdkUserHistoryBean.setScreen_name(jsonObject.optString("screen_name"));
        String phone_cc = jsonObject.isNull("phone_cc") ? null : jsonObject.optString("phone_cc");
        accountSdkUserHistoryBean.setPhone_cc(phone_cc);
        if (!brand.equals(EMPTY_KEY) && !brand.equals(
                "")) {
            accountSdkUserHistoryBean.setPlatform(brand);
        } else {
            accountSdkUserHistoryBean.setOne_click(brand);
            accountSdkUserHistoryBean.setPlatform(
                    "");
        }

        String email = jsonObject.isNull("email") ? null : jsonObject.optString("email");

        String phone = jsonObject.isNull("phone") ? null : jsonObject.optString("phone");

        accountSdkUserHistoryBean.setEmail(email);

        accountSdkUserHistoryBean.setPhone(phone);

        AccountCache.saveHistoryUser(accountSdkUserHistoryBean);
    }

    /**
     * Parses the full success string a second time, into an AccountSdkLoginSuccessBean, and hands
     * it to AccountCache.saveUser.
     */
    public static void keepLoginSuccessInfo(String connect) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("AccountSdkLoginSuccessUtil keepLoginSuccessInfo");
        }
        AccountCache
                .saveUser(JsonUtils.fromJsonClass(connect, AccountSdkLoginSuccessBean.class));
    }

    /**
     * Reads one client's tokens from the top-level fields of json. client_id is required:
     * getString throws when it is missing, and the method then returns null, unlike
     * parseModuleClients. A null json gives an empty list.
     */
    public static ArrayList<AccountModuleClientBean> parseSingleModuleClient(JSONObject json) {
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("AccountSdkLoginSuccessUtil getModuleClientListFromJsonObject");
        }

        ArrayList<AccountModuleClientBean> moduleClients = new ArrayList<>();
        if (null != json) {
            try {
                AccountModuleClientBean tokenBean = new AccountModuleClientBean();
                tokenBean.setClient_id(json.getString("client_id"));
                tokenBean.setAccess_token(json.optString(ACCESS_TOKEN_KEY, null));
                tokenBean.setRefresh_token(json.optString(REFRESH_TOKEN_KEY, null));
                tokenBean.setExpires_at(json.optLong(EXPIRES_AT_KEY, 0));
                tokenBean.setRefresh_expires_at(json.optLong(REFRESH_EXPIRES_AT_KEY, 0));
                moduleClients.add(tokenBean);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return moduleClients;

    }

}
