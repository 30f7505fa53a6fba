/*
 * Inner ModelHandler of BaseScript, tied to its script by script.super(model), that hands each
 * parsed model to openApp on that script.
 */
package com.renvozo.webview.mtscript;

class OpenAppCallback extends BaseScript.ModelHandler<MTCommandOpenAppScript.Model> {

    final MTCommandOpenAppScript script;

    OpenAppCallback(MTCommandOpenAppScript script, Class<MTCommandOpenAppScript.Model> model) {
        script.super(model);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandOpenAppScript.Model model) {
        script.openApp(model);
    }
}
