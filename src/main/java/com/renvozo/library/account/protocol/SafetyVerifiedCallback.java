/*
 * Passes the type from the parsed safety-verification model to finishWithType on the owning
 * AccountSdkJsSafetyVerified, together with the activity given at construction. A null model is
 * ignored.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

/*package*/ class SafetyVerifiedCallback extends ModelHandler<AccountSdkJsSafetyVerified.Model> {
    final AccountSdkJsSafetyVerified verified;
    final Activity activity;

    /**
     * Holds on to the activity so it can be passed to finishWithType with each model.
     */
    SafetyVerifiedCallback(AccountSdkJsSafetyVerified verified, ProtocolJsBridge bridge, Class<AccountSdkJsSafetyVerified.Model> type, Activity activity) {
        bridge.super(type);
        this.verified = verified;
        this.activity = activity;
    }

    @Override
    protected void onModelParsed(AccountSdkJsSafetyVerified.Model model) {
        if (model == null) {
            return;
        }
        verified.finishWithType(activity, model.type);
    }
}
