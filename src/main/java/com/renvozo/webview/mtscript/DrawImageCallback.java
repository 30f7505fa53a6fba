/*
 * Runs drawImage for each request on a new named thread, not on the thread that delivered the
 * parameters.
 */
package com.renvozo.webview.mtscript;

class DrawImageCallback extends BaseScript.ModelHandler<MTCommandDrawImageScript.Model> {
    final MTCommandDrawImageScript script;

    DrawImageCallback(MTCommandDrawImageScript script, Class aModelClass) {
        script.super(aModelClass);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandDrawImageScript.Model model) {
        new Thread(new DrawImageRunnable(this, model), "CommonWebView-MTCommandDrawImageScript-drawImage").start();
    }
}
