/*
 * Handles the accountLoginAuth command and builds the strings sent back to the page after a
 * third-party login. handle stores the page's handler name in a static field, then either
 * registers a bridge callback or reads type and action from the query and calls dispatchLogin,
 * which routes to a callback method by platform name. Static helpers turn token results into a
 * query string or JSON members, and buildCallbackUrl wraps them either as a login_callback URL or
 * as a dispatchEvent script. buildLoginStatusScript reports network availability to the last
 * recorded handler.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.NetworkUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import org.json.JSONObject;

/**
 * 第三方登录
 * <p>
 * type=weibo（微博）qq(QQ) wechat（微信）facebook（facebook） google(google)
 */
public class AccountSdkJsFunLoginAuth extends AccountSdkJsFunBase {

    /**
     * MODE_DEFAULT selects the query-string form in buildAuthResult. Any other value selects the
     * JSON form and is written into its action field.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    private final static String PLATFORM_WECHAT = "wechat";
    private final static String PLATFORM_WEIBO = "weibo";
    private final static String PLATFORM_QQ = "qq";
    private final static String PLATFORM_FACEBOOK = "facebook";
    private final static String PLATFORM_GOOGLE = "google";
    private final static String OPERATOR_CMCC = "cmcc";
    private final static String OPERATOR_CTCC = "ctcc";
    private static final String KEY_ACTION = "action";
    /**
     * Static, so it is shared across instances, and set by each handle call.
     * buildLoginStatusScript reads it.
     */
    private static String handlerValue;

    private static final String KEY_TYPE = "type";
    private static final String KEY_HANDLER = "handler";

    /**
     * For example, mode 0 with tokens a and b, exp c and platform wechat gives
     * "external_token=a&refresh_token=b&expires_in=c&platform=wechat". Mode 2 gives
     * "\"action\":2,\"platform\":\"wechat\",...". The query form writes a null argument as the
     * text null, while the JSON form turns it into an empty string.
     */
    public static String buildAuthResult(int callbackMode, String externalToken, String refreshToken, String exp, String platform) {
        String extra;
        switch (callbackMode) {
            case MODE_DEFAULT:
                extra = buildTokenQuery(externalToken, refreshToken, exp, platform);
                break;
            default:
                extra = buildTokenJson(callbackMode, externalToken, refreshToken, exp, platform);
                break;
        }
        return extra;
    }

    public static String buildLoginStatusScript() {
        if (TextUtils.isEmpty(handlerValue)) {
            handlerValue = "";
        }
        // The code is -110 when a network is available and 110 when none is. With handler "7" and
        // a connection, the result is javascript:WebviewJsBridge.postMessage({handler: 7,data:
        // {"code":-110,"msg":""}});.
        int connectType = NetworkUtil.isNetworkAvailable(BaseApplication.getApplication()) ? -110 : 110;
        return "javascript:WebviewJsBridge.postMessage(" + "{handler: " + toHandlerLiteral(handlerValue) + ",data: {\"code\":" + connectType + ",\"msg\":" + "\"\"" + "}});";
    }

    /**
     * A digit-only handler is emitted bare and anything else is JSON-quoted. The isEmpty check
     * stops an empty value, which TextUtils.isDigitsOnly accepts, from being emitted with nothing
     * in its place.
     */
    private static String toHandlerLiteral(String value) {
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            return value;
        }
        return JSONObject.quote(value == null ? "" : value);
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);

        boolean needModel = bridge.hasHandler();
        handlerValue = getQueryParam(uri, KEY_HANDLER);
        if (needModel) {
            bridge.register(new AccountLoginAuthCallback(this, bridge, Model.class, activity, webView));

        } else {
            String opera = getQueryParam(uri, KEY_TYPE);
            String loginAction = getQueryParam(uri, KEY_ACTION);
            dispatchLogin(opera, loginAction, activity, webView);
        }
        return true;
    }

    void dispatchLogin(String opera, String actionStr, Activity activity, CommonWebView webView) {
        // Besides ignoring an empty type, this keeps null out of the string switch below, which
        // would throw on null.
        if (TextUtils.isEmpty(opera)) {
            return;
        }
        int loginAction = 0;
        if (!TextUtils.isEmpty(actionStr)) {
            try {
                // Integer.valueOf throws NumberFormatException on text or overflow, so "2" becomes
                // 2 while "abc" or "99999999999" stay 0.
                loginAction = Integer.valueOf(actionStr);
            } catch (NumberFormatException e) {
                // 非数字时按0处理
            }
        }
        AccountSdkLog.logDebug("loginAction:" + loginAction);

        JsFunCallback callback = getCallback();
        // Each platform name calls a different callback method with the parsed action. cmcc, ctcc
        // and unknown names do nothing.
        switch (opera) {
            case PLATFORM_WECHAT:// 微信
                if (callback != null) {
                    callback.onTitleBarStyleChanged(loginAction);
                }
                break;
            case PLATFORM_QQ:// QQ
                if (callback != null) {
                    callback.onWebViewShown(loginAction);
                }
                break;
            case PLATFORM_FACEBOOK:// FaceBook
                if (callback != null) {
                    callback.onTitleBarColorChanged(loginAction);
                }
                break;
            case PLATFORM_WEIBO:// 微博
                if (callback != null) {
                    callback.onNoticeShown(loginAction);
                }
                break;
            case PLATFORM_GOOGLE:// Google
                if (callback != null) {
                    callback.onSafetyVerified(loginAction);
                }
                break;
            case OPERATOR_CMCC:// 中国移动
                break;
            case OPERATOR_CTCC:// 中国电信
                break;
            default:
                break;
        }
    }


    /**
     * An empty query becomes " '' ". A non-zero resultCode returns a dispatch script. Zero prefers
     * the activity's base URL over mainPage, so base empty and mainPage "P" gives
     * "P#!/login_callback?" plus the query. With neither set, the result is "".
     */
    public static String buildCallbackUrl(String query, int resultCode, String mainPage, Context context) {
        if (TextUtils.isEmpty(query)) {
            query = " '' ";
        }
        if (resultCode != 0) {
            return buildDispatchScript(query);
        } else {
            if (!TextUtils.isEmpty(AccountSdkWebViewActivity.getBaseUrl())) {
                return AccountSdkWebViewActivity.getBaseUrl() + "#!/login_callback?" + query;
            } else {
                if (!TextUtils.isEmpty(mainPage)) {
                    return mainPage + "#!/login_callback?" + query;
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * The query is wrapped in braces, so here it must be object members such as buildTokenJson
     * returns.
     */
    private static String buildDispatchScript(String query) {
        return "javascript:WebviewJsBridge.dispatchEvent('_account_third_party_callback_dispatch_'," + " {" + query + "});";
    }

    public static String buildTokenQuery(String externalToken, String refreshToken, String exp, String platform) {
        return "external_token=" + externalToken + "&refresh_token=" + refreshToken + "&expires_in=" + exp + "&platform=" + platform;
    }

    /**
     * @param platform 表示第三方平台账号的平台
     */
    public static String buildTokenJson(int callbackMode, String externalToken, String refreshToken, String exp, String platform) {
        // Returns members without the surrounding braces so that buildDispatchScript can wrap them
        // into one object.
        return "\"action\":" + callbackMode +
                ",\"platform\":\"" + nullToEmpty(platform) + "\"" +
                ", \"external_token\": \"" + nullToEmpty(externalToken) + "\"" +
                ",\"expires_in\":\"" + nullToEmpty(exp) + "\"" +
                ",\"refresh_token\":\"" + nullToEmpty(refreshToken) + "\"";


    }

    /**
     * null转为空字符串
     */
    private static String nullToEmpty(String query) {
        return query == null ? "" : query;
    }

    @Override
    public void onEnter(Uri uri) {
    }

    @Override
    public void onExit(Uri uri) {
    }


    /**
     * Field names match the type and action query keys read on the non-bridge path.
     */
    public static class Model implements UnProguard {
        public String type;//第三方平台类型
        public String action;//登录类型
    }
}
