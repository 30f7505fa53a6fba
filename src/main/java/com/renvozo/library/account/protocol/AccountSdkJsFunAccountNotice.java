/*
 * Handles the accountNotice command, in which the page reports an account change as a code plus a
 * data string. handle records the page's handler name in a static field. It then either registers
 * a bridge callback, or reads code and data from the query, runs handleResultCode, and posts an
 * ActivityStringPair on EventBus unless that method reports the event as already sent. Depending
 * on the code, it updates or clears cached user data in the ACCOUNT_TABLE preferences and the
 * history cache, clears tokens, or stores consent and agreement flags. Other codes make the shared
 * callback close the web view or log out. Code 1009 also replies to the page with a script built
 * from device information.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.agreement.AgreementPrefs;
import com.renvozo.library.account.bean.AccountSdkMTAppClientInfo;
import com.renvozo.library.account.bean.AccountSdkUserExBean;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.holder.ActivityStringPair;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountCache;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.renvozo.library.account.util.DeviceInfoUtils;
import com.renvozo.library.account.util.JsonUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号变更相关消息通知，按code分类处理
 */
public class AccountSdkJsFunAccountNotice extends AccountSdkJsFunBase {

    /**
     * Static, so it is shared by all instances and overwritten by every handle call.
     * buildCollectionData reads it so the 1009 reply goes to the handler named by the most recent
     * notice.
     */
    private static String handler;
    /**
     * Key under which the full user JSON is kept in the ACCOUNT_TABLE preferences. The 5000,
     * 2000/2001 and 2003 branches all read or rewrite it.
     */
    private static final String KEY_USER = "PREFERENCES_KEY_USER";

    private static final String KEY_HANDLER = "handler";
    private static final String KEY_CODE = "code";
    private static final String KEY_DATA = "data";
    private static final String PREFS_TABLE = "ACCOUNT_TABLE";

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {

        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("AccountSdkJsFunAccountNotice:uri=" + uri);
        }
        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);

        // Recorded before branching so that a later buildCollectionData call can address the same
        // page handler.
        handler = getQueryParam(uri, KEY_HANDLER);
        if (bridge.hasHandler()) {
            // With a bridge handler, the parameters come through AccountNoticeCallback rather than
            // from the query string read below.
            bridge.register(new AccountNoticeCallback(this, bridge, Model.class, activity, webView));
        } else {
            String code = getQueryParam(uri, KEY_CODE);
            String data = getQueryParam(uri, KEY_DATA);
            boolean handlerCode = handleResultCode(activity, code, data, webView);
            // Only the 2000/2001 branch returns true, because it already posts the event in its
            // finally block. Posting again here would deliver it twice.
            if (!handlerCode) {
                EventBus.getDefault().post(new ActivityStringPair(activity, code, data));
            }
        }
        return true;
    }

    /**
     * 处理返回码，返回true表示事件已发送，调用方无需再发送
     */
    final boolean handleResultCode(Activity activity, String code, String data, CommonWebView webView) {

        // Code 5000 carries the whole user object. Six fields go into the history cache, while the
        // raw data string replaces the stored user JSON, so fields not copied to the bean are kept
        // in preferences. Malformed JSON throws before either store is touched.
        if ("5000".equals(code)) {
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.logDebug("update user info:" + data);
            }
            try {
                JSONObject dataJson = new JSONObject(data);
                AccountSdkUserHistoryBean dataBean = new AccountSdkUserHistoryBean();
                dataBean.setUid(dataJson.optString("id"));
                dataBean.setAvatar(dataJson.optString("avatar"));
                dataBean.setScreen_name(dataJson.optString("screen_name"));
                dataBean.setPhone_cc(dataJson.optString("phone_cc"));
                dataBean.setEmail(dataJson.optString("email"));
                dataBean.setPhone(dataJson.optString("phone"));

                AccountCache.updateHistoryUser(dataBean);

                SharedPreferences sharedPreferences = BaseApplication.getApplication().getSharedPreferences(PREFS_TABLE, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString(KEY_USER, data);
                edit.apply();
                if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                    AccountSdkLog.logDebug("update info finish:" + data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("5001".equals(code)) {
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.logInfo(">>>>> clear history user info");
            }
            AccountSdk.clearHistoryUser();
        } else if ("5003".equals(code)) {
            if (getCallback() != null) {
                getCallback().onCloseWebView();
            }
        } else if ("2001".equals(code) || "2000".equals(code)) {
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.logDebug("user change phone success" + data);
            }
            try {
                JSONObject dataJson = new JSONObject(data);
                AccountSdkUserHistoryBean dataBean = new AccountSdkUserHistoryBean();
                //更改手机号认证成功时，需要修改缓存中的用户手机号
                dataBean.setUid(AccountSdk.getUid());
                dataBean.setPhone_cc(dataJson.optString("phone_cc"));
                dataBean.setPhone(dataJson.optString("phone"));
                AccountCache.updateHistoryUser(dataBean);

                SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences(PREFS_TABLE, Context.MODE_PRIVATE);
                String userExJson = sp.getString(KEY_USER, "");
                if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                    AccountSdkLog.logDebug("original user data: " + userExJson);
                }
                AccountSdkUserExBean userExBean = JsonUtils.fromJsonClass(userExJson, AccountSdkUserExBean.class);

                // When the stored string yields no bean, for example when nothing usable has been
                // saved, the preferences are not rewritten, although the history cache was already
                // updated above.
                if (userExBean != null) {
                    userExBean.setPhone_cc(dataBean.getPhone_cc());
                    userExBean.setPhone(dataBean.getPhone());
                    // Association fields are overwritten only when data supplies a non-empty
                    // value, and has_assoc_phone turns true only when assoc_phone is present.
                    // Missing keys keep the stored values.
                    if (!TextUtils.isEmpty(dataJson.optString("assoc_uid"))) {
                        userExBean.setAssoc_uid(dataJson.optString("assoc_uid"));
                    }
                    if (!TextUtils.isEmpty(dataJson.optString("assoc_phone_cc"))) {
                        userExBean.setAssoc_phone_cc(dataJson.optString("assoc_phone_cc"));
                    }
                    if (!TextUtils.isEmpty(dataJson.optString("assoc_phone"))) {
                        userExBean.setAssoc_phone(dataJson.optString("assoc_phone"));
                        userExBean.setHas_assoc_phone(true);
                    }

                    SharedPreferences.Editor edit = sp.edit();
                    userExJson = JsonUtils.toJson(userExBean);
                    edit.putString(KEY_USER, userExJson);
                    edit.apply();
                    if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                        AccountSdkLog.logDebug("update user data: " + userExJson);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs even after a JSONException, so the page's phone-change event and the logout
                // callback always follow this code.
                EventBus.getDefault().post(new ActivityStringPair(activity, code, data));
                if (getCallback() != null) {
                    getCallback().onLogout();
                }
            }
            return true;

        } else if ("2003".equals(code)) {//更改联系方式，删除手机号响应
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                AccountSdkLog.logDebug("user delete phone success" + data);
            }
            try {
                JSONObject dataJson = new JSONObject(data);

                SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences(PREFS_TABLE, Context.MODE_PRIVATE);
                String userExJson = sp.getString(KEY_USER, "");
                if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                    AccountSdkLog.logDebug("original user data: " + userExJson);
                }
                AccountSdkUserExBean userExBean = JsonUtils.fromJsonClass(userExJson, AccountSdkUserExBean.class);

                if (userExBean != null) {
                    String deletedPhone = dataJson.optString("phone");
                    if (!TextUtils.isEmpty(deletedPhone) && deletedPhone.equals(userExBean.getAssoc_phone())) {
                        userExBean.setAssoc_uid("");
                        userExBean.setAssoc_phone("");
                        userExBean.setAssoc_phone_cc("");
                        userExBean.setHas_assoc_phone(false);
                    }

                    SharedPreferences.Editor edit = sp.edit();
                    userExJson = JsonUtils.toJson(userExBean);
                    edit.putString(KEY_USER, userExJson);
                    edit.apply();
                    if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                        AccountSdkLog.logDebug("update user data: " + userExJson);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("1009".equals(code)) {//收集信息授权通知，默认无授权
            try {
                JSONObject dataJson = new JSONObject(data);
                boolean allowCollection = dataJson.optBoolean("allowCollection");
                if (AccountSdk.isLoggedIn()) {
                    AccountSdk.saveCollectionAllowed(allowCollection);
                } else {
                    AccountSdk.cacheCollectionAllowed(allowCollection);
                }
                postCollectionData(webView, allowCollection);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("5004".equals(code)) {//清除所有token
            try {
                AccountTokenStorage.clearAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("5005".equals(code)) {//同意协议勾选状态改变
            try {
                JSONObject dataJson = new JSONObject(data);
                // A missing agreed key counts as unchecked.
                boolean isChecked = dataJson.optBoolean("agreed", false);
                AgreementPrefs.setAgreementChecked(isChecked);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Every branch except 2000/2001 ends here, including unknown codes, so the caller posts
        // the event for each of them.
        return false;
    }

    /**
     * 返回收集信息授权状态
     *
     * @param webView 目标webView
     * @param allow   是否允许收集信息
     */
    public void postCollectionData(CommonWebView webView, boolean allow) {
        // webView must not be null. The script is queued with post instead of being loaded inside
        // this call.
        webView.post(new LoadUrlRunnable(this, webView, buildCollectionData(allow)));
    }

    /**
     * Without consent, every field is set to an empty string and no device information is read.
     * The JSON shape the page receives stays the same either way.
     */
    public static String buildCollectionData(boolean allow) {
        if (TextUtils.isEmpty(handler)) {
            handler = "";
        }
        AccountSdkMTAppClientInfo info = new AccountSdkMTAppClientInfo();
        info.setClient_network(allow ? DeviceInfoUtils.getNetworkType(BaseApplication.getApplication()) : "");
        info.setClient_operator(allow ? DeviceInfoUtils.getOperator(BaseApplication.getApplication()) : "");
        info.setImei(allow ? DeviceInfoUtils.getImei(BaseApplication.getApplication(), "") : "");
        info.setAndroid_id(allow ? DeviceInfoUtils.getAndroidId(BaseApplication.getApplication()) : "");
        info.setClient_model(allow ? DeviceInfoUtils.getModel() : "");
        info.setDevice_name(allow ? DeviceInfoUtils.getDeviceName() : "");
        info.setClient_os(allow ? DeviceInfoUtils.getOsName() : "");
        info.setMac(allow ? DeviceInfoUtils.getMacAddress(BaseApplication.getApplication()) : "");
        info.setIccid(allow ? DeviceInfoUtils.getIccid(BaseApplication.getApplication(), "") : "");
        AccountSdkLog.logDebug("getAllowCollectionData():" + JsonUtils.toJson(info));
        // Produces javascript:WebviewJsBridge.postMessage({handler: H,data: {...}}); where H comes
        // from toHandlerLiteral.
        return "javascript:WebviewJsBridge.postMessage({handler: " + toHandlerLiteral(handler) + ",data: " + JsonUtils.toJson(info) + "});";
    }

    /**
     * A digit-only handler is emitted as a bare number, and anything else as a JSON string. For
     * example, "12" becomes 12 and "cb" becomes "cb" in quotes. The isEmpty check matters because
     * TextUtils.isDigitsOnly returns true for an empty string, which would otherwise leave handler
     * with no value.
     */
    private static String toHandlerLiteral(String value) {
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            return value;
        }
        return JSONObject.quote(value == null ? "" : value);
    }

    @Override
    public void onEnter(Uri uri) {

    }

    @Override
    public void onExit(Uri uri) {

    }

    public static class Model implements UnProguard {
    }
}
