/*
 * Passes the text of the parsed title model to applyTitle on the owning
 * AccountSdkJsFunWebViewTitle. A null model is ignored.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.webview.mtscript.BaseScript.ModelHandler;

/*package*/ class WebViewTitleCallback  extends ModelHandler<AccountSdkJsFunWebViewTitle.Model> {
    final AccountSdkJsFunWebViewTitle webViewTitle;

    WebViewTitleCallback(AccountSdkJsFunWebViewTitle webViewTitle, ProtocolJsBridge bridge, Class<AccountSdkJsFunWebViewTitle.Model> type) {
        // ModelHandler is an inner class, so the bridge serves as the enclosing BaseScript
        // instance.
        bridge.super(type);
        this.webViewTitle = webViewTitle;
    }

    @Override
    public void onModelParsed(AccountSdkJsFunWebViewTitle.Model model) {
        if (model == null) {
            return;
        }
        webViewTitle.applyTitle(model.text);
    }

}
