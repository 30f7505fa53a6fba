/*
 * Receives the parsed login-auth model from a page's bridge call and forwards its type and action,
 * with the activity and web view captured at construction, to the owning command's dispatchLogin.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript;

class AccountLoginAuthCallback extends BaseScript.ModelHandler<AccountSdkJsFunLoginAuth.Model> {
    private final  AccountSdkJsFunLoginAuth owner;
    private final  Activity activity;
    private final  CommonWebView view;

    AccountLoginAuthCallback(AccountSdkJsFunLoginAuth auth, ProtocolJsBridge bridge, Class modelClass, Activity activity, CommonWebView webView) {
        // ModelHandler is an inner class of BaseScript, so the superclass constructor has to be
        // invoked on a bridge instance.
        bridge.super(modelClass);
        this.owner = auth;
        this.activity = activity;
        this.view = webView;
    }

    @Override
    public void onModelParsed(AccountSdkJsFunLoginAuth.Model model) {
        if (model == null) {
            return;
        }
        owner.dispatchLogin(model.type, model.action, activity, view);
    }
}
