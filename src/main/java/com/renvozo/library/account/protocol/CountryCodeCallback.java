/*
 * Receives the parsed country-code selection model and forwards its country field through
 * onAccountListUpdated to the JsFunCallback held by the owning AccountSdkJsFunSelectCountryCodes.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

/*package*/ class CountryCodeCallback extends ModelHandler<AccountSdkJsFunSelectCountryCodes.Model> {
    final AccountSdkJsFunSelectCountryCodes selectCountryCodes;

    CountryCodeCallback(AccountSdkJsFunSelectCountryCodes selectCountryCodes, ProtocolJsBridge bridge, Class<AccountSdkJsFunSelectCountryCodes.Model> type) {
        // ModelHandler is an inner class of BaseScript, so the bridge must supply the enclosing
        // instance before the handler can be built.
        bridge.super(type);
        this.selectCountryCodes = selectCountryCodes;
    }

    @Override
    public void onModelParsed(AccountSdkJsFunSelectCountryCodes.Model model) {
        // If the model is null or no callback is set, nothing is forwarded.
        if (model == null) {
            return;
        }
        AccountSdkJsFunBase.JsFunCallback callback = selectCountryCodes.getCallback();
        if (callback != null) {
            callback.onAccountListUpdated(model.country);
        }
    }

}
