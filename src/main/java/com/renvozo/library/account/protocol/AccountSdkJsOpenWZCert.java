/*
 * Starts a certification flow from a web page and builds the script that returns its result.
 * handle stores the handler query value in a static field. It then either registers a
 * WZCertCallback for a bridge handler or posts a WebViewContext with the activity, web view and
 * raw data on the default EventBus. buildWZCertScript serializes an AccountSdkWZCertBean into a
 * WebviewJsBridge.postMessage call addressed to that stored handler, so it relies on handle having
 * run first.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountSdkWZCertBean;
import com.renvozo.library.account.holder.WebViewContext;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.JsonUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AccountSdkJsOpenWZCert extends AccountSdkJsFunBase {

    /**
     * 序列化数据 如:data={}
     */
    private static final String DATA_KEY = "data";

    private static final String HANDLER_KEY = "handler";

    /**
     * Static and shared by all instances, so the most recent handle call decides which handler
     * later scripts target.
     */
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
            bridge.register(new WZCertCallback(this, bridge, Model.class, activity, webView));
        } else {
            String data = getQueryParam(uri, DATA_KEY);
            AccountSdkLog.logDebug("post AccountSdkOpenWZCertEvent2" + data);
            EventBus.getDefault().post(new WebViewContext(activity, webView, data));
        }

        return true;
    }

    @Override
    public void onEnter(Uri uri) {

    }

    @Override
    public void onExit(Uri uri) {

    }

    public static class Model implements UnProguard {
        // doNothing() 不需要model
    }


    public static String buildWZCertScript(AccountSdkWZCertBean js) {
        String result = JsonUtils.toJson(js);
        if (TextUtils.isEmpty(callbackHandler)) {
            callbackHandler = "";
        }
        // JSONObject.quote makes the handler a JavaScript string literal. For handler cb and
        // serialized data {}, the result is javascript:WebviewJsBridge.postMessage({handler:
        // "cb",data: {}});
        return "javascript:WebviewJsBridge.postMessage({handler: "+JSONObject.quote(callbackHandler)+",data: "+result+"});";
    }


}
