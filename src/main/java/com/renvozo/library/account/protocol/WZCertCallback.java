/*
 * parseJson reads the data field of the raw JSON as a token and posts it in a WebViewContext,
 * together with the stored activity and web view, on the default EventBus. onModelParsed is empty.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.library.account.holder.WebViewContext;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/*package*/ class WZCertCallback extends ModelHandler<AccountSdkJsOpenWZCert.Model> {
    final AccountSdkJsOpenWZCert cert;
    final Activity activity;
    final CommonWebView view;

    WZCertCallback(AccountSdkJsOpenWZCert cert, ProtocolJsBridge bridge, Class<AccountSdkJsOpenWZCert.Model> type, Activity activity, CommonWebView view) {
        bridge.super(type);
        this.cert = cert;
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected void onModelParsed(AccountSdkJsOpenWZCert.Model model) {

    }

    @Override
    protected void parseJson(String jsonStr) {
        String token = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            token = jsonObject.optString("data");
        } catch (Exception e) {
            AccountSdkLog.logWarning(e.getMessage());
        } finally {
            AccountSdkLog.logDebug("post AccountSdkOpenWZCertEvent1" + token);
            EventBus.getDefault().post(new WebViewContext(activity, view, token));
        }
    }
}
