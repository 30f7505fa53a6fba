/*
 * Reads the same model type as SafetyVerifiedCallback, but hands its type and the stored activity
 * to postSubmitEvent on the owning AccountSdkJsSafetyVerifiySubmited. A null model is ignored.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;

import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

/*package*/ class SafetyVerifySubmittedCallback extends ModelHandler<AccountSdkJsSafetyVerified.Model> {
    final AccountSdkJsSafetyVerifiySubmited submitted;
    final Activity activity;

    /**
     * The class parameter is the AccountSdkJsSafetyVerified model, which matches the handler's
     * generic type.
     */
    SafetyVerifySubmittedCallback(AccountSdkJsSafetyVerifiySubmited submitted, ProtocolJsBridge bridge, Class<AccountSdkJsSafetyVerified.Model> type, Activity activity) {
        bridge.super(type);
        this.submitted = submitted;
        this.activity = activity;
    }

    @Override
    protected void onModelParsed(AccountSdkJsSafetyVerified.Model model) {
        if (model == null) {
            return;
        }
        submitted.postSubmitEvent(activity, model.type);
    }
}
