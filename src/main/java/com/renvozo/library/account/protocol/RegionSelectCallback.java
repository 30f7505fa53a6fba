/*
 * Receives the parsed region model and forwards its country, province and city through onLoginAuth
 * to the JsFunCallback of the owning AccountSdkJsFunSelectRegion.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

/*package*/ class RegionSelectCallback extends ModelHandler<AccountSdkJsFunSelectRegion.Model> {
    final AccountSdkJsFunSelectRegion selectRegion;

    RegionSelectCallback(AccountSdkJsFunSelectRegion selectRegion, ProtocolJsBridge bridge, Class<AccountSdkJsFunSelectRegion.Model> type) {
        bridge.super(type);
        this.selectRegion = selectRegion;
    }

    @Override
    public void onModelParsed(AccountSdkJsFunSelectRegion.Model model) {
        // Nothing is forwarded when the model is null or no callback is set.
        if (model == null) {
            return;
        }
        AccountSdkJsFunBase.JsFunCallback callback = selectRegion.getCallback();
        if (callback != null) {
            callback.onLoginAuth(model.country, model.province, model.city);
        }
    }

}
