/*
 * Handles an accountNotice bridge call by reading the raw JSON itself instead of a model. It
 * extracts code and data and lets the notice command try to handle the code. If the command does
 * not handle it, an ActivityStringPair with the activity, code and data is posted on the default
 * EventBus.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.library.account.holder.ActivityStringPair;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class AccountNoticeCallback extends BaseScript.ModelHandler<AccountSdkJsFunAccountNotice.Model>   {
  private final  AccountSdkJsFunAccountNotice notice;
  private final  Activity activity;
  private final  CommonWebView view;

   AccountNoticeCallback(AccountSdkJsFunAccountNotice notice, ProtocolJsBridge bridge, Class modelClass, Activity activity, CommonWebView webView) {
        bridge.super(modelClass);
        this.notice = notice;
        this.activity = activity;
        this.view = webView;
    }

    @Override
    protected void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("code");
            String data = jsonObject.optString("data");
            if(!notice.handleResultCode(activity, code, data, view)){
                EventBus.getDefault().post(new ActivityStringPair(activity, code, data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onModelParsed(AccountSdkJsFunAccountNotice.Model model) {

    }
}
