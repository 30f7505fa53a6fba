/*
 * Inner ModelHandler of BaseScript, bound to its script through script.super(model), that forwards
 * each parsed model to openWebView on that script.
 */
package com.renvozo.webview.mtscript;

class OpenWebViewCallback extends BaseScript.ModelHandler<MTCommandOpenWebViewScript.Model> {

    final MTCommandOpenWebViewScript script;

    OpenWebViewCallback(MTCommandOpenWebViewScript script, Class<MTCommandOpenWebViewScript.Model> model) {
        script.super(model);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandOpenWebViewScript.Model model) {
        script.openWebView(model);
    }
}
