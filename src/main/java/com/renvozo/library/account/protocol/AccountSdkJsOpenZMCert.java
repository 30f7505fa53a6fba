/*
 * Starts a ZM certification flow from a web page and builds the script that reports its outcome.
 * handle stores the handler query value in a static field. It then either registers a
 * ZMCertCallback for a bridge handler or posts a WebViewContextAlt carrying the biz_no value on
 * the default EventBus. buildZMCertScript turns its flags into 0 or 1, serializes an
 * AccountSdkZMCertBean, and wraps it in a WebviewJsBridge.postMessage call for the stored handler.
 * The script is therefore only addressed correctly after handle has run.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkZMCertBean;
import com.renvozo.library.account.holder.WebViewContextAlt;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.JsonUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AccountSdkJsOpenZMCert extends AccountSdkJsFunBase {
    /**
     * 序列化数据 如:biz_no=
     */
    private static final String BIZ_NO_KEY = "biz_no";

    private static String HANDLER_KEY = "handler";

    private static String callbackHandler = null;

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        if (activity == null) {
            return false;
        }

        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);
        boolean needsCallback = bridge.hasHandler();
        callbackHandler = getQueryParam(uri, HANDLER_KEY);
        if (needsCallback) {
            bridge.register(new ZMCertCallback(this, bridge, Model.class, activity, webView));
        } else {
            String bizNo = getQueryParam(uri, BIZ_NO_KEY);
            AccountSdkLog.logDebug("post AccountSdkOpenZMCertEvent2");
            EventBus.getDefault().post(new WebViewContextAlt(activity, webView, bizNo));
        }

        return true;
    }

    @Override
    public void onEnter(Uri uri) {

    }

    @Override
    public void onExit(Uri uri) {

    }

    public static String buildZMCertScript(boolean isZMSupported, boolean auth, int status) {
        // Example: isZMSupported true, auth false and status 2 give bean constructor arguments 1,
        // 0 and 2.
        int is_support = toInt(isZMSupported);
        int is_auth = toInt(auth);
        AccountSdkZMCertBean js = new AccountSdkZMCertBean(is_support, is_auth, status);
        js.setSupported(1);
        String result = JsonUtils.toJson(js);
        // A null or empty handler is normalised to an empty string. That value stays in the shared
        // static field for later calls until handle sets it again.
        if (TextUtils.isEmpty(callbackHandler)) {
            callbackHandler = "";
        }
        return "javascript:WebviewJsBridge.postMessage({handler: " + JSONObject.quote(callbackHandler) + ",data: " + result + "});";
    }

    private static int toInt(boolean isZM) {
        return isZM ? 1 : 0;
    }

    public static class Model implements UnProguard {
        // doNothing() 不需要model
    }

}
