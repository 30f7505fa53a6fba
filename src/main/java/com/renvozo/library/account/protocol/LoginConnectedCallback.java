/*
 * Skips model parsing: parseJson reads the raw JSON itself and hands its data and type values to
 * dealWithAction on the owning AccountSdkJsFunLoginConnected, together with the activity and extra
 * given at construction.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

import org.json.JSONObject;

/*package*/ class LoginConnectedCallback extends ModelHandler<AccountSdkJsFunLoginConnected.Model> {
    final AccountSdkJsFunLoginConnected loginConnected;
    final Activity activity;
    final String extra;

    LoginConnectedCallback(AccountSdkJsFunLoginConnected loginConnected, ProtocolJsBridge bridge, Class<AccountSdkJsFunLoginConnected.Model> type, Activity activity, String extra) {
        bridge.super(type);
        this.loginConnected = loginConnected;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void onModelParsed(AccountSdkJsFunLoginConnected.Model model) {

    }

    @Override
    protected void parseJson(String jsonStr) {
        String data = null;
        // Stays 1 when type is absent or not a number: optString then yields an empty string,
        // parseInt throws, and the catch keeps this default.
        int toastType = 1;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            data = jsonObject.optString("data");
            toastType = Integer.parseInt(jsonObject.optString("type"));
            // the toggle value is only validated, its result is not used
            Integer.parseInt(jsonObject.optString("toggle"));
        } catch (Exception e) {
            AccountSdkLog.logWarning(e.getMessage());
        }
        // Runs even after a failure, so malformed JSON reaches dealWithAction with null data and
        // type 1. For {"data":"x","type":"2","toggle":"a"}, only the toggle parse fails, and the
        // call receives "x" and 2.
        loginConnected.dealWithAction(activity, data, toastType, extra);
    }
}
