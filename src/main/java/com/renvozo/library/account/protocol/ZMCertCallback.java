/*
 * parseJson reads the biz_no field of the raw JSON and posts it in a WebViewContextAlt, together
 * with the stored activity and web view, on the default EventBus. onModelParsed is empty.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/*package*/ class ZMCertCallback extends ModelHandler<AccountSdkJsOpenZMCert.Model> {
    final AccountSdkJsOpenZMCert cert;
    final Activity activity;
    final CommonWebView view;

    ZMCertCallback(AccountSdkJsOpenZMCert cert, ProtocolJsBridge bridge, Class<AccountSdkJsOpenZMCert.Model> type, Activity activity, CommonWebView view) {
        bridge.super(type);
        this.cert = cert;
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected void onModelParsed(AccountSdkJsOpenZMCert.Model model) {

    }

    @Override
    protected void parseJson(String jsonStr) {
        String token = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            token = jsonObject.optString("biz_no");

        } catch (Exception e) {
            AccountSdkLog.logWarning(e.getMessage());
        } finally {
            AccountSdkLog.logDebug("post AccountSdkOpenZMCertEvent1");
            EventBus.getDefault().post(new com.renvozo.library.account.holder.WebViewContextAlt(activity, view, token));
        }
    }
}
